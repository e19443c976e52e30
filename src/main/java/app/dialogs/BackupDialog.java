/*
 * Turns a confirmed export choice into a running backup: performExport checks for a Drive
 * connection when one is needed, stores a new BackupTask on the main activity, and then runs it at
 * once or leaves it waiting for the answer to a storage permission request. The activity's
 * backupTask field is the shared state between these steps: it holds a task that has not yet been
 * executed, and it is cleared once the task has started.
 */
package app.dialogs;

import android.content.Context;
import android.widget.Toast;

import app.cursor.CursorReader;
import app.drive.DriveHelper;
import app.support.StorageHelper;
import app.task2.BackupTask;
import app.task2.BaseTask;
import app.ui.handlers.RestartOrFinishTask;
import app.widgets.ChartUtils;

import de.mitalio.conligata.App;
import de.mitalio.conligata.MainActivity;
import de.mitalio.conligata.R;

/**
 * Backup variant of the export dialog: it offers the same destination choices
 * and starts the backup task on the main activity.
 */
public final class BackupDialog extends ExportDialog {

    /**
     * Gives access to the main activity, which owns the backupTask field and the helpers used
     * during the export.
     */
    public final RestartOrFinishTask backupHost;

    public BackupDialog(Context context, DialogListener listener, RestartOrFinishTask backupHost) {
        super(R.string.action_nav_backup, context, listener);
        this.backupHost = backupHost;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dlg_export_backup;
    }

    @Override
    public final String getPrefsName() {
        return ChartUtils.PREFS_NAME;
    }

    @Override
    public final String getLegacyPrefsName() {
        return ChartUtils.LEGACY_PREFS_NAME;
    }

    @Override
    public final void performExport(int mode, boolean sendMail) {
        RestartOrFinishTask host = this.backupHost;
        int defaultSection = MainActivity.NO_REQUEST_CODE;
        MainActivity activity = host.activity;
        DriveHelper driveHelper;
        // Destination 3 needs a connected Drive account
        if (mode == 3) {
            driveHelper = activity.getBarcodeHelper();
            // When the account is not already signed in, buildDrive gets one try; only if that
            // also fails is the user told, and then no task is created.
            if (!driveHelper.isSignedIn() && !driveHelper.buildDrive(31)) {
                Toast.makeText(activity, R.string.error_drive_not_connected, 1).show();
                return;
            }
        } else {
            driveHelper = null;
        }
        activity.backupTask = new BackupTask(activity, activity, mode, sendMail, driveHelper);
        // Destination 1 asks for storage access first; the task stays pending until then
        if (mode == 1 && !CursorReader.hasStoragePermission(activity)) {
            CursorReader.requestStoragePermission(activity, 44);
        } else {
            BaseTask task = activity.backupTask;
            if (task != null) {
                // The task receives two arguments: the user key, and the directory resolved from
                // the task's own mode.
                String[] args = new String[2];
                args[0] = App.userKey;
                activity.getDatabaseHelper();
                int kind = activity.backupTask.mode;
                args[1] = StorageHelper.resolveDirectory(kind, activity);
                task.execute(args);
                // Cleared right after execute so that the same task is not started a second time.
                activity.backupTask = null;
            }
        }
    }
}
