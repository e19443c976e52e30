/*
 * View model that holds one PictureCropSettings inside a MutableLiveData. getSettings creates and
 * resets the settings on first use, and the unsaved-change check and refreshAll also cover them.
 */
package app.welrezo;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.MutableLiveData;

import de.mitalio.conligata.gui.activities.BaseActivity;

import app.fragments.BaseController;

import pictures.PictureCropSettings;

import app.task2.BatchTask;

public final class WelreZoViewModel extends BaseController {
    public final MutableLiveData settingsLiveData = new MutableLiveData();

    public WelreZoViewModel(Application application) {
        super(application);
        // getSettings already creates and resets the settings, so reset is called a second time
        // here.
        PictureCropSettings settings = this.getSettings();
        settings.reset();
    }

    @Override
    public final boolean hasUnsavedChanges() {
        // Modified crop settings alone are enough to count as unsaved changes.
        return super.hasUnsavedChanges() || this.getSettings().isModified();
    }

    @Override
    public final void onSaveData(BaseActivity host, BatchTask task, SQLiteDatabase db) {

    }

    @Override
    public final void refreshAll(boolean readOnly) {
        super.refreshAll(readOnly);
        this.getSettings().refresh();
    }

    @Override
    public final void onLoadData(BaseActivity host, BatchTask task, SQLiteDatabase db) {

    }

    public final PictureCropSettings getSettings() {
        MutableLiveData liveData = this.settingsLiveData;
        PictureCropSettings settings = (PictureCropSettings) liveData.getValue();
        // The settings are created on the first call; LiveData.setValue must run on the main
        // thread, so that first call belongs there.
        if (settings == null) {
            settings = new PictureCropSettings();
            settings.reset();
            liveData.setValue(settings);
        }
        return settings;
    }
}
