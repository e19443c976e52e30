/*
 * View model for the sending side of a nearby share: built fresh or rebuilt from a Parcel, it
 * posts state 1, and its database load and save do nothing. CREATOR lets Android rebuild it
 * through the Parcel constructor.
 */
package de.mitalio.conligata.gui.share.nearby.send;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.share.nearby.ShareNearbyBaseVM;

import notifications.Notifier;

public final class NearbySendVM extends ShareNearbyBaseVM {

    public NearbySendVM(final Application application) {
        super(application);
        state.postValue(1);

    }

    /**
     * Empty, so nothing is read from the database for sending.
     */
    @Override
    public final void loadFromDatabase(BaseActivity baseActivity, Notifier asyncTask, SQLiteDatabase db) {
    }

    @Override
    public final void saveToDatabase(BaseActivity baseActivity, Notifier notifier, SQLiteDatabase sqLiteDatabase) {
    }

    public NearbySendVM(Parcel parcel) {
        super(parcel);
        // Posted in both constructors, so a fresh instance and a restored one start with the same
        // state value.
        state.postValue(1);
    }

    public static final ParcelCreator CREATOR = new ParcelCreator();

    public static final class ParcelCreator implements Parcelable.Creator<NearbySendVM> {

        @Override
        public NearbySendVM createFromParcel(Parcel parcel) {
            return new NearbySendVM(parcel);
        }

        @Override
        public NearbySendVM[] newArray(int i) {

            return new NearbySendVM[i];
        }
    }

}
