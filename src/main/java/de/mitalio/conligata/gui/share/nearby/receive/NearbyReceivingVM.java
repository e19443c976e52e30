/*
 * Receiving-side view model that sets the shared state to 2 in both its Parcel and Application
 * constructors, so the derived texts and icons of the base class take their state-2 branch. Its
 * database hooks keep nothing. A nested Parcelable creator rebuilds it by calling the parcel
 * constructor.
 */
package de.mitalio.conligata.gui.share.nearby.receive;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.share.nearby.ShareNearbyBaseVM;

import notifications.Notifier;

public final class NearbyReceivingVM extends ShareNearbyBaseVM {

    @Override
    public final void loadFromDatabase(BaseActivity context, Notifier asyncTask, SQLiteDatabase db) {
        // Nothing is kept in the database.
    }

    @Override
    public final void saveToDatabase(BaseActivity context, Notifier asyncTask, SQLiteDatabase db) {
        // Nothing is kept in the database.
    }

    /**
     * Android looks up this static CREATOR field to unparcel the class.
     */
    public static final ReceivingCreator CREATOR = new ReceivingCreator();

    public NearbyReceivingVM(Parcel parcel) {
        super(parcel);
        // This runs after super, so the LiveData derived in the base constructor already observe
        // state. setValue must run on the main thread.
        state.setValue(2);
    }

    public NearbyReceivingVM(Application application) {
        super(application);
        state.setValue(2);
    }

    public static final class ReceivingCreator implements Parcelable.Creator<NearbyReceivingVM> {

        @Override
        public NearbyReceivingVM createFromParcel(Parcel parcel) {
            return new NearbyReceivingVM(parcel);
        }

        @Override
        public NearbyReceivingVM[] newArray(int size) {
            // Returns an array of the given size with every slot null, as the Creator contract
            // expects.
            return new NearbyReceivingVM[size];
        }
    }

}
