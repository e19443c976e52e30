/*
 * Nearby view model that starts at transferStage 1 and gives the load and save hooks empty bodies.
 */
package app.nearby3;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import app.task2.BatchTask;

import de.mitalio.conligata.gui.activities.BaseActivity;

public final class NearbyViewModel extends nearby.NearbyViewModel {

    public NearbyViewModel(final Application application) {
        super(application);
        transferStage.setValue(1);
    }

    /**
     * Both hooks ignore the activity, task and database they receive, so this model does no
     * database work.
     */
    @Override
    public final void onLoadData(BaseActivity activity,
                                 BatchTask asyncTask,
                                 SQLiteDatabase db) {

    }

    @Override
    public final void onSaveData(BaseActivity activity,
                                 BatchTask asyncTask,
                                 SQLiteDatabase db) {

    }
}
