/*
 * Collects backup files from three places (Google Drive, the system download list and a local
 * directory) into one sorted list for a backup selection dialog. The constructor starts a media
 * scan of the public Downloads directory and sets up the progress dialog. doInBackground then
 * waits briefly for that scan, walks the Drive folders, reads the DownloadManager rows, lists the
 * directory given as the first path, and sorts the result. Progress goes out through onEntryName
 * and onStep, and every backup found takes its id from the shared counter nextItemId.
 */
package app.task2;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.google.android.gms.tasks.Tasks;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.dialogs.backups.SelectBackupDialogAdapterItem;

import app.ads2.StringUtils;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import app.backup.SelectItemList;
import app.camera.ItemComparator;
import app.drive.DriveHelper;
import app.drive.FileInfo;
import com.google.android.gms.tasks.Task;
import app.ui2.ResourceProvider;
import app.widgets.LogUtils;
import app.widgets.TaskHolder;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

public final class BackupLoader extends ProgressTask<String, Void>
{
  public static final int DEFAULT_MODE = 0;

  /*
   * Mutex interne zu Synchronisation
   */
  public final Object lock = new Object();

  /**
   * Gibt an, ob nicht länger auf den Medien-Scan des Download-Verzeichnisses gewartet werden muss
   */
  public boolean scanFailed;

  /**
   * Filled only by doInBackground, which appends Drive, download and local items and then sorts
   * them with ItemComparator(4).
   */
  public final SelectItemList backupItems;
  public final String appPrefix;
  public final DriveHelper driveService;

  /**
   * Reset to 0 at the start of each run and raised once per added item, so item ids are unique
   * across all three sources within one run.
   */
  public long nextItemId;

  public BackupLoader(ResourceProvider rp, TaskHolder aTaskRetainer, DriveHelper d)
  {
    super(rp, aTaskRetainer);

    driveService = d;

    scanFailed = false;
    // If starting the scan throws, scanFailed is set at once so doInBackground does not wait for a
    // scan that never began.
    try {
      MediaScannerConnection.scanFile((BaseActivity) rp, new String[]{Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()}, null, new ScanCompletedListener(0, this));
    } catch (Throwable e) {
      LogUtils.logException(tag, e);
      scanFailed = true;
    }

    // The app name is the dialog title, the Drive folder searched under root, and the prefix
    // required of backup file names.
    appPrefix = rp.getString(R.string.app_name);

    if (null != dialog) {
      dialog.setTitle(appPrefix);
    }

    if (null != dialog) {
      dialog.setContent(dialog.getBuilder().getContext().getString(R.string.SQLiteDB_async_read_backups));
    }

    backupItems = new SelectItemList();
  }

  /**
   * True only for a 42-character name that is either the prefix plus a dot and ending in ".zip",
   * or starting "kpt." and ending in ".sqlite.gz". A null name fails at the null check and an
   * empty one gets length -1, so both give false.
   */
  public static boolean isBackupFileName(final String prefix, final String aName)
  {
    final int lenName = TextUtils.isEmpty(aName) ? -1 : aName.length();

    return null != aName && ((aName.startsWith(prefix + ".") && (42 == lenName) && aName.endsWith(".zip")) || aName.startsWith("kpt.") && (42 == lenName) && aName.endsWith(".sqlite.gz"));
  }

  @Override
  public final Void doInBackground(final String... paths)
  {
    /*
     * Warten bis intern gescant wurde.
     */
    int ix = 0;
    // Reads scanFailed under lock and polls every 100 ms, giving up after 20 polls (about two
    // seconds) when the flag never becomes true.
    while (true) {
      final boolean done;
      synchronized (lock) {
        done = scanFailed;
      }
      if (done || (ix >= 20)) {
        break;
      }
      try {
        Thread.sleep(100);
        ++ix;
      } catch (InterruptedException e) {
        // An interrupt pushes the counter past 20, so the next check leaves the loop instead of
        // sleeping again.
        ix = Integer.MAX_VALUE;
      }
    }

    final Context context = getActivity();
    nextItemId = 0;
    final String driveTitle = context.getString(R.string.lbl_destination_google_drive);
    String path = "drive" + context.getString(R.string.lbl_colon);
    int stepsDone = 0;
    // Four fixed steps (Drive, downloads, app memory, sorting) plus one per Drive folder found.
    // With 2 folders the total becomes 6.
    int stepsTotal = 4;
    onEntryName(driveTitle);
    onStep(stepsDone, stepsTotal, false);
    // A null task skips the whole Drive walk, but the Drive step is still counted at the line
    // after the catch blocks.
    final Task folder = driveService.findFolder("root", appPrefix);
    if (null != folder) {
      try {
        // Tasks.await blocks this worker thread, and a failure of the Drive call surfaces as
        // ExecutionException.
        final List<FileInfo> list = (List<FileInfo>) Tasks.await(folder);
        stepsTotal += list.size();
        for (final FileInfo item : list)
        {
          onEntryName(path + "/" + item.name);
          this.onStep(stepsDone, stepsTotal, false);
          if (!TextUtils.isEmpty(item.id)) {
            final Task folders = driveService.listFolders(item.id);
            if (null != folders) {
              final List<FileInfo> listFiles = (List<FileInfo>) Tasks.await(folders);
              for (final FileInfo item2 : listFiles)
              {
                onEntryName(path + "/" + item.name + "/" + item2.name);
                onStep(stepsDone, stepsTotal, false);
                if (null != item2.id) {
                  final Task files = this.driveService.listFilesInFolder(item2.id);
                  if (null != files) {
                    final List<FileInfo> listFiles2 = (List<FileInfo>) Tasks.await(files);
                    for (final FileInfo item3 : listFiles2) {
                      onEntryName(path + "/" + item.name + "/" + item2.name + "/" + item3.name);
                      this.onStep(stepsDone, stepsTotal, false);
                      if (isBackupFileName(appPrefix, item3.name)) {
                        final String name = item3.name;
                        final Long size = item3.size;
                        final long aSize = (null != size) ? size : 0L;
                        // Files with no size or a size of 0 are dropped even when their name
                        // matches.
                        if (null != name && aSize > 0L) {
                          final long itemId = nextItemId;
                          ++nextItemId;
                          final SelectBackupDialogAdapterItem item4 = new SelectBackupDialogAdapterItem(context, itemId);
                          item4.type = 4;
                          item4.fileName = name;
                          // For Drive items the path holds the Drive file id, not a local path.
                          item4.filePath = item3.id;
                          item4.name = name;
                          // A missing creation time gives the epoch date instead of null.
                          item4.setDate((null != item3.createdTime) ? new Date(item3.createdTime.getValue()) : new Date(0L));
                          item4.setSize(aSize);
                          backupItems.add(item4);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
          onEntryName(driveTitle);
          onStep(stepsDone, stepsTotal, false);
          // stepsDone advances once per top-level folder only; subfolders and files just refresh
          // the displayed entry name.
          ++stepsDone;
        }
      } catch (InterruptedException e) {
        final Throwable cause = e.getCause();
        // On a recoverable auth error the Drive client is cleared and the system's recovery intent
        // is started. Any other error just shows its message, and the lists gathered so far stay
        // in backupItems.
        if (cause instanceof UserRecoverableAuthIOException) {
          showToast(R.string.error_drive_not_connected);
          driveService.drive = null;
          context.startActivity(((UserRecoverableAuthIOException) cause).getIntent());
        } else {
          showToast(1, e.getMessage());
        }
        LogUtils.logException(tag, e);
      } catch (ExecutionException e2) {
        final Throwable cause2 = e2.getCause();
        if (cause2 instanceof UserRecoverableAuthIOException) {
          showToast(R.string.error_drive_not_connected);
          driveService.drive = null;
          context.startActivity(((UserRecoverableAuthIOException) cause2).getIntent());
        } else {
          showToast(1, e2.getMessage());
        }
        LogUtils.logException(tag, e2);
      }
    }
    onStep(stepsDone++, stepsTotal, false);
    onEntryName(context.getString(R.string.lbl_destination_directory_downloads));
    onStep(stepsDone++, stepsTotal, false);
    final DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
    if (null != downloadManager) {
      // An unfiltered Query returns every download the manager knows about.
      final Cursor query = downloadManager.query(new DownloadManager.Query());
      if (null != query) {
        try {
          if (query.moveToFirst()) {
            int idxLocalFileName = -1;
            // Guarded on its own so that a failure leaves -1, which disables the fallback below.
            try {
              idxLocalFileName = query.getColumnIndex("local_filename");
            } catch (Throwable t) {}
            final int idxLocalUri = query.getColumnIndex("local_uri");
            final int idxTitle = query.getColumnIndex("title");
            final int idxType = query.getColumnIndex("media_type");
            final int idxSize = query.getColumnIndex("total_size");
            final int idxMTime = query.getColumnIndex("last_modified_timestamp");
            do {
              String name2 = null;
              // The local URI path is preferred, and the local file name is used only when no URI
              // is stored.
              if (!query.isNull(idxLocalUri)) {
                name2 = Uri.parse(query.getString(idxLocalUri)).getPath();
              }
              else if (-1 != idxLocalFileName && !query.isNull(idxLocalFileName)) {
                name2 = query.getString(idxLocalFileName);
              }
              String idxTitleText = null;
              if (!query.isNull(idxTitle)) {
                idxTitleText = query.getString(idxTitle);
              }
              String text = null;
              if (!query.isNull(idxType)) {
                text = query.getString(idxType);
              }
              final long aSize2 = (!query.isNull(idxSize)) ? query.getLong(idxSize): -1L;
              final Date date = (!query.isNull(idxMTime)) ? new Date(query.getLong(idxMTime)) : null;
              // The title must match the backup name pattern, the media type must be exactly
              // "application/zip", and the row needs a positive size and a timestamp.
              if (!TextUtils.isEmpty(name2) && !TextUtils.isEmpty(idxTitleText) && isBackupFileName(appPrefix, idxTitleText)) {
                if (0 == StringUtils.compare(text, "application/zip")) {
                  if (aSize2 > 0L && null != date) {
                    final SelectBackupDialogAdapterItem item5 = new SelectBackupDialogAdapterItem(context, nextItemId);
                    item5.type = 3;
                    item5.fileName = name2;
                    item5.name = ((null != idxTitleText) ? idxTitleText : "");
                    item5.setDate(date);
                    item5.setSize(aSize2);
                    backupItems.add(item5);
                    ++nextItemId;
                  }
                }
              }
            } while (query.moveToNext());
          }
        }
        finally {
          // The cursor is closed in finally so it is released even if reading a row throws.
          query.close();
        }
      }
    }
    onEntryName(context.getString(R.string.lbl_destination_app_memory));
    onStep(stepsDone++, stepsTotal, false);
    // The local directory is optional; with no paths this source adds nothing.
    if (paths.length > 0) {
      final File[] listFiles3 = new File(paths[0]).listFiles(new DbFileFilter(0, this));
      // listFiles returns null when the path is not a readable directory, so that case is skipped.
      if (null != listFiles3) {
        for (final File file : listFiles3) {
          final SelectBackupDialogAdapterItem item6 = new SelectBackupDialogAdapterItem(getActivity(), nextItemId);
          item6.type = 2;
          item6.fileName = file.getAbsolutePath();
          String name3 = file.getName();
          if (null == name3) {
            name3 = "";
          }
          item6.name = name3;
          item6.setDate(new Date(file.lastModified()));
          item6.setSize(file.length());
          backupItems.add(item6);
          ++nextItemId;
        }
      }
    }
    onEntryName(context.getString(R.string.lbl_sorting));
    onStep(stepsDone++, stepsTotal, false);
    // Sorting happens after all three sources, so ids reflect discovery order and not list
    // position.
    Collections.sort(backupItems, new ItemComparator(4));
    // Reports the last step without advancing, so the counter ends at its final value.
    onStep(stepsDone, stepsTotal, false);
    return null;
  }
}
