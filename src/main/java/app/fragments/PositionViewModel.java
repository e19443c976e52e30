/*
 * Adds an enabled flag that starts true and a position that starts at -1. hasPosition is mapped
 * from the position through MappingFunction(0), so it is true only above zero: -1 and 0 give
 * false, while 1 gives true.
 */
package app.fragments;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;

import app.binding2.OwnedLiveData;
import app.codec.ColorUtils;

public abstract class PositionViewModel extends DocumentViewModel {

    public final OwnedLiveData<Boolean>      enabled;
    public final OwnedLiveData<Integer>      position;
    public final MediatorLiveData<Boolean>               hasPosition;

    public PositionViewModel(@NonNull Application app) {
        super(app);
        enabled = new OwnedLiveData<Boolean>(eventChannel, Boolean.TRUE);
        position = new OwnedLiveData<Integer>(eventChannel, Integer.valueOf(-1));
        hasPosition = ColorUtils.map(position, new MappingFunction(0));
    }

    /**
     * BaseNameEditFragment uses this when the position is null, and 0 there means the name is
     * checked.
     */
    public int getDefaultPosition() {
        return 0;
    }
}
