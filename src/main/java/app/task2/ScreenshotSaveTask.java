/*
 * Writes each bitmap handed to the background step to a PNG file in the configured folder and
 * registers it with the media scanner. The mode then decides the extra step: mode 2 also adds the
 * file to downloads when the INTERNET permission is granted, and mode 5 uploads it to a Drive
 * pictures folder. Afterwards the file is either shared or reported in a toast. A failure with one
 * bitmap is reported, and the loop goes on to the next bitmap.
 */
package app.task2;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import app.drive.DriveHelper;
import fileutils.FileUtils;
import app.ui2.ResourceProvider;
import app.widgets.LogUtils;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

public final class ScreenshotSaveTask extends TitledTask<Bitmap, Void>
{
  public static final int NO_FLAGS = 0;

  public final int mode;
  public final String folder;
  public final DriveHelper driveFolder;
  public final String label;
  public final boolean shareAfter;

  public ScreenshotSaveTask(BaseGuiActivity owner, int mode, String folder, String label, boolean shareAfter, DriveHelper driveFolder)
  {
    super(owner, R.string.lbl_screenshot);

    this.mode = mode;
    this.folder = folder;
    this.label = label;
    this.shareAfter = shareAfter;
    this.driveFolder = driveFolder;
  }

  @Override
  public final Void doInBackground(Bitmap... params)
  {
    DriveHelper driveFolder = this.driveFolder;

    if (params != null)
    {
      ResourceProvider resourceProvider = this.owner;
      String appName = resourceProvider.getString(R.string.app_name);
      String screenshoIndicator = resourceProvider.getString(R.string.lbl_screenshot);

      for (Bitmap bitmap : params)
      {
        // The language string and the timestamp are joined with no separator, so the name reads
        // appName_indicator_label_language, then the timestamp, then .png.
        final String filename = String.format(Locale.ENGLISH, "%s_%s_%s_%s%s%s",
            appName,
            screenshoIndicator,
            this.label,
            resourceProvider.getString(R.string.mdt_language),
            FileUtils.formatTimestamp(new Date()),
            ".png");

        try
        {
          File file = new File(folder, filename);

          String absoluteFilePath = null;

          try (OutputStream fileOs = new BufferedOutputStream(new FileOutputStream(file)))
          {
            absoluteFilePath = file.getAbsolutePath();
            // PNG is lossless, so compress ignores the quality argument of 0.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, fileOs);
          }

          // The owner must be a BaseActivity; if it is not, the ClassCastException falls into the
          // generic Throwable catch below.
          BaseActivity ctx = (BaseActivity)resourceProvider;

          FileUtils.scanFile(ctx, absoluteFilePath);

          if (mode == 2)
          {
            if (ContextCompat.checkSelfPermission(ctx, "android.permission.INTERNET") == PackageManager.PERMISSION_GRANTED)
            {
              FileUtils.addToDownloads(ctx, absoluteFilePath, "image/png", filename, filename);
            }
          }

          MediaScannerConnection.scanFile(ctx, new String[]
          {
              absoluteFilePath
          }
          ,new String[]
          {
            "image/png"
          }
          ,new MediaScanListener());

          if (mode == 5)
          {
            // A Drive call in this block can throw the ExecutionException that is handled below.
            String driveFolderId = driveFolder.findOrCreateFolder(ctx.getString(R.string.action_nav_pictures));
            if (driveFolderId != null)
            {
              this.driveFolder.uploadFile(driveFolderId,
                  "image/png",
                  filename,
                  filename.replace('_', ' '),
                  absoluteFilePath,
                  null);
            }
          }

          if (shareAfter)
          {
            FileUtils.shareFile(ctx, filename, new File(absoluteFilePath), "image/png", null);
          }
          else
          {
            // For mode 5 the toast shows a Drive log line built from the app name, indicator and
            // file name; otherwise it shows the local path.
            showToast(Toast.LENGTH_LONG, ctx.getString(R.string.info_backup_done, mode == 5 ? ctx.getString(R.string.lbl_drive_log, appName, screenshoIndicator, filename) : absoluteFilePath));

            if (mode == 5)
            {
              // The local copy is removed only on this branch, where it was not shared, because
              // sharing passes the file itself.
              if (file.isFile())
              {
                file.delete();
              }
            }
          }
        }
        catch (ExecutionException e)
        {
          showToast(R.string.error_drive_not_connected);

          // The helper's drive field is cleared; when the cause is a
          // UserRecoverableAuthIOException, its intent is started so the user can resolve the
          // authorization.
          driveFolder.drive = null;

          Throwable cause = e.getCause();

          if (cause instanceof UserRecoverableAuthIOException)
          {
            ((BaseActivity)resourceProvider).startActivity(((UserRecoverableAuthIOException)cause).getIntent());
          }
        }
        catch (Throwable e)
        {
          // Any other failure, such as a file error or a bad cast, is logged and its message is
          // toasted, and the loop continues.
          LogUtils.logException(tag, e);
          showToast(Toast.LENGTH_LONG, e.getMessage());
        }

        // Runs after either outcome because neither catch block rethrows, so each processed bitmap
        // is recycled.
        bitmap.recycle();
      }
    }
    return null;
  }
}
