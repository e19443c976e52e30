/*
 * Adds a parent entry id, kept as a current and a saved value, to the base id tracking. The pair
 * sits in long slots 2 and 3 after the base class's two id slots, is committed along with them and
 * is included in hasChanges.
 */
package de.mitalio.conligata.gui.fragments;

import android.app.Application;
import android.os.Parcel;

import app.ads2.StringUtils;
import kotlin.comparisons.ComparisonsKt;

import helpers.ParcelHelper;

import lists.LongList;

public abstract class BaseBindingParentFragmentViewModel extends BaseBindingFragmentViewModel {

    public Long parentSavedId;

    public Long parentCurrentId;

    public BaseBindingParentFragmentViewModel(Application application) {
        super(application);
    }

    public BaseBindingParentFragmentViewModel(Parcel parcel) {
        super(parcel);
    }

    @Override
    public int restoreLongState(long[] longState) {
        super.restoreLongState(longState);
        // Starts at the fixed slot 2 rather than the superclass's return value, and returns 4 for
        // subclasses.
        int i = 2;
        this.parentCurrentId = StringUtils.longOrNull(longState[i++]);
        this.parentSavedId = StringUtils.longOrNull(longState[i++]);
        return i;
    }

    @Override
    public void commitState() {
        super.commitState();
        this.parentSavedId = parentCurrentId;
    }

    @Override
    public void collectLongState(LongList longList) {
        super.collectLongState(longList);
        ParcelHelper.addLong(parentCurrentId, longList);
        ParcelHelper.addLong(parentSavedId, longList);
    }


    @Override
    public boolean hasChanges() {
        Long current = parentCurrentId;
        // Base changes are checked first; the parent ids are compared the same null-aware way.
        return super.hasChanges() ||
                ComparisonsKt.compareValues(parentSavedId, current) != 0;
    }

}
