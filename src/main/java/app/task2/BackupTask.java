/*
 * Runs a database backup off the UI thread behind the determinate progress dialog that
 * ProgressTask builds. The constructor stores the mode, flag and drive target and relabels the
 * dialog. doInBackground passes these values to backup.BackupTask.createBackup, with this task as
 * both listener arguments, and ProgressTask hands the task to its holder when it finishes.
 */
package app.task2;

import app.drive.DriveHelper;
import app.ui2.ResourceProvider;
import app.widgets.TaskHolder;
import de.mitalio.conligata.R;

public final class BackupTask extends ProgressTask {
    public final int mode;
    public final boolean flag;
    public final DriveHelper backupTarget;

    public BackupTask(final ResourceProvider owner, final TaskHolder callback, final int mode, final boolean flag, final DriveHelper backupTarget) {
        super(owner, callback);

        this.mode = mode;
        this.flag = flag;
        this.backupTarget = backupTarget;

        // dialog stays null when the constructing thread had no Looper, because BaseTask then
        // turns off dialogShown and showProgressDialog builds nothing.
        if (this.dialog != null)
            this.dialog.setTitle(R.string.app_name);
        if (this.dialog != null)
            this.dialog.setContent(this.dialog.getBuilder().getContext().getString(R.string.SQLiteDB_async_BackupDB));
    }

    @Override
    public final Object doInBackground(final Object[] params) {
        // params must hold at least two strings; the second is passed as the first argument of
        // createBackup and the first as the second.
        final String[] ss = (String[]) params;
        new backup.BackupTask(this.owner, this.mode, this.flag, this.backupTarget, this, this).createBackup(ss[1], ss[0]);
        return null;
    }
}
