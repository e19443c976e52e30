/*
 * Restores a backup in the background, optionally creating a fresh backup first, and shows
 * progress under the restore title. doInBackground builds one BackupTask and reads the selected
 * backup from one of three sources: a content URI, a Drive file downloaded through DriveCall on
 * the helper's executor, or a local file path. It passes that stream to BackupTask.restoreBackup
 * together with the database and cache directories fixed in the constructor. Progress callbacks
 * are ignored, except entry names, which update the shown item.
 */
package app.task2;

import com.google.android.gms.tasks.Tasks;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import app.drive.DriveHelper;
import app.support.StorageHelper;
import app.widgets.LogUtils;
import app.widgets.TaskHolder;
import com.google.android.gms.tasks.Task;
import backup.BackupTask;
import app.calls.DriveCall;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.dialogs.backups.SelectBackupDialogAdapterItem;
import download.DownloadProgress;
import fileutils.ProgressListener;
import columns.ColumnNames;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

public final class RestoreBackupTask extends TitledTask<String, Void> implements ProgressListener
{
    /**
     * When true, doInBackground first writes a backup to params[1] before restoring.
     */
    public final boolean verifyFirst;
    public final String cachePath;
    public final DriveHelper driveClient;
    /**
     * Passed unchanged to BackupTask.
     */
    public final int mode;
    public final String databasePath;
    public final SelectBackupDialogAdapterItem selectedBackup;

    public RestoreBackupTask (final BaseActivity activity,
                              final boolean verifyFirst,
                              final int mode,
                              final DriveHelper driveClient,
                              final SelectBackupDialogAdapterItem selectedBackup)
    {
        super (activity, R.string.action_nav_restore);
        this.verifyFirst = verifyFirst;
        this.mode = mode;
        this.driveClient = driveClient;
        this.selectedBackup = selectedBackup;

        // Resolved once here, like cachePath below, and reused by every restore call in
        // doInBackground.
        this.databasePath = StorageHelper.getAppDirectory (activity,
                ColumnNames.get (2),
                null,
                true);
        this.cachePath = activity.getCacheDir ().getAbsolutePath ();
    }

    @Override
    public Void doInBackground (final String... params)
    {
        // This task fills both of the last two arguments, so callbacks that BackupTask makes on
        // them arrive back here.
        final var backupTask = new BackupTask (this.owner, this.mode, false, this.driveClient, this, this);
        // params[0] is the app directory used both for the optional backup and for the restore.
        // params[1] is read only when verifyFirst is set.
        final var appDirPath = params[0];
        if (this.verifyFirst)
        {
            final var path = params[1];
            backupTask.createBackup (path, appDirPath);
        }
        // Shows the restore title with no entry name before any data is read. When no backup is
        // selected, this is the only visible effect.
        this.onItemVisited (this.getActivity ().getString (R.string.action_nav_restore), null, false);
        if (this.selectedBackup != null)
        {
            final var backupDate = this.selectedBackup.uri;
            final var cache = this.cachePath;
            final var databasePath = this.databasePath;
            // A URI takes priority; fileName and filePath are consulted only when it is null.
            if (backupDate != null)
            {
                try (final InputStream inputStream = ((BaseActivity) backupTask.context).getContentResolver ()
                        .openInputStream (backupDate))
                {
                    // openInputStream can return null, in which case nothing is restored and no
                    // error is shown.
                    if (inputStream != null)
                    {
                        backupTask.restoreBackup (inputStream,
                                appDirPath,
                                databasePath, cache);
                    }
                }
                catch (final Throwable ex)
                {
                    LogUtils.logException ((String) backupTask.tag, ex);
                    ((BaseTask) backupTask.listener).showToast (1, ex.getMessage ());
                }
            }
            else
            {
                final var path = this.selectedBackup.fileName;
                final var fileId = this.selectedBackup.filePath;
                try
                {
                    // A non-null filePath is used as the Drive file ID; otherwise fileName is
                    // opened as a local path.
                    if (fileId != null)
                    {
                        if (this.driveClient == null)
                        {
                            return null;
                        }
                        // Download progress is reported on a 0 to 100 scale and labelled with the
                        // file name.
                        final var progress = new DownloadProgress (
                                ((BaseActivity) backupTask.context).getString (R.string.lbl_downloading_drive_file, path),
                                0,
                                100,
                                (ProgressListener) backupTask.progress,
                                (ItemCallback) backupTask.listener);
                        final var drive = this.driveClient;
                        final Task pendingTask;
                        // Without a Drive service there is nothing to await, so the task ends
                        // silently.
                        if (drive.drive == null)
                        {
                            pendingTask = null;
                        }
                        else
                        {
                            final ExecutorService executor = drive.executor;
                            pendingTask = Tasks.call (executor, new DriveCall (1, drive.drive, fileId, progress));
                        }
                        if (pendingTask == null)
                        {
                            return null;
                        }
                        // Tasks.await blocks this background thread until the download call
                        // finishes, and a failure inside that call arrives as an
                        // ExecutionException.
                        try (final InputStream inputStream = (InputStream) Tasks.await (pendingTask))
                        {
                            backupTask.restoreBackup (inputStream, appDirPath, databasePath, cache);
                            if (inputStream == null)
                            {
                                return null;
                            }
                        }
                    }
                    else
                    {
                        final var file = new File (path);
                        // A missing local file ends the task without a message.
                        if (!file.exists ())
                        {
                            return null;
                        }

                        try (final InputStream inputStream = new FileInputStream (file))
                        {
                            backupTask.restoreBackup (inputStream, appDirPath, databasePath, cache);
                        }
                    }
                }
                catch (final ExecutionException ex)
                {
                    ((BaseTask) backupTask.listener).showToast (R.string.error_drive_not_connected);
                    // Clearing the service makes later Drive restores stop at the null check above
                    // until the service is set again.
                    this.driveClient.drive = null;
                    final var cause = ex.getCause ();
                    // If the cause is an authorization the user can grant, its intent is started
                    // so the user can grant access.
                    if (cause instanceof UserRecoverableAuthIOException)
                    {
                        ((BaseActivity) backupTask.context).startActivity (((UserRecoverableAuthIOException) cause).getIntent ());
                    }
                }
                catch (final Throwable ex)
                {
                    // Any other failure, including one from restoreBackup, is logged and its
                    // message shown as a toast; the method still returns null.
                    LogUtils.logException ((String) backupTask.tag, ex);
                    ((BaseTask) backupTask.listener).showToast (1, ex.getMessage ());
                }
            }
        }
        return null;
    }

    @Override
    public void onPostExecute (final Void nothing)
    {
        super.onPostExecute (nothing);
        final var log = this.getActivity ();
        // After completion, the activity is handed this task again if it implements TaskHolder.
        if (log instanceof TaskHolder)
        {
            ((TaskHolder) log).setTask (this);
        }
    }

    /**
     * Called by {@link BackupTask}
     *
     * @param progress
     *         information about progress
     * @param progressMax
     *         information about progress
     */
    @Override
    public void onProgress (final int progress, final int progressMax)
    {
        // ignore this.
    }

    @Override
    public void onStep (final int step, final int totalSteps, final boolean sizeUnknown)
    {
        // ignore this.
    }

    @Override
    public void onEntryName (final String entryName)
    {
        // Each entry name that BackupTask reports becomes the detail shown under the restore
        // title.
        this.onItemVisited (this.getActivity ().getString (R.string.action_nav_restore), entryName, false);
    }
}
