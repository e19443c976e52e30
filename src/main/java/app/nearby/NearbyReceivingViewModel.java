/*
 * View model for the receiving side. Construction sets transferStage to 2, and the load and save
 * hooks only check asyncTask, leaving activity and the database untouched.
 */
package app.nearby;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import app.task2.BatchTask;

import app.util.StandardUtils;

import de.mitalio.conligata.gui.activities.BaseActivity;

import nearby.NearbyViewModel;

public final class NearbyReceivingViewModel extends NearbyViewModel {

    public NearbyReceivingViewModel(Application application) {
        super(application);
        // The check runs after the super call, so super receives application before it is
        // validated.
        StandardUtils.checkParameterNotNull(application, "application");
        transferStage.setValue(Integer.valueOf(2));
    }

    @Override
    public final void onLoadData(BaseActivity activity, BatchTask asyncTask, SQLiteDatabase database) {
        StandardUtils.checkParameterNotNull(asyncTask, "asyncTask");
    }

    @Override
    public final void onSaveData(BaseActivity activity, BatchTask asyncTask, SQLiteDatabase database) {
        StandardUtils.checkParameterNotNull(asyncTask, "asyncTask");
    }
}
