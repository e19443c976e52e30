package app.calls;

import com.google.api.services.drive.Drive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import download.DownloadProgress;

/**
 * One call to Drive, run on the helper's executor. Kind 1 downloads the file fileId and returns
 * its content as a stream; kind 2 returns the About record of the signed-in account. The callers
 * hand over the Drive client of their helper once it is connected.
 */
public final class DriveCall implements Callable {

    public final int kind;
    public final Drive drive;
    public final String fileId;
    public final DownloadProgress progress;

    public DriveCall(int kind, Drive drive) {
        this(kind, drive, null, null);
    }

    public DriveCall(int kind, Drive drive, String fileId, DownloadProgress progress) {
        this.kind = kind;
        this.drive = drive;
        this.fileId = fileId;
        this.progress = progress;
    }

    @Override
    public final Object call() throws IOException {
        if (kind == 1) {
            Drive.Files.Get request = drive.files().get(fileId);
            if (progress != null) {
                request.getMediaHttpDownloader().setProgressListener(progress);
            }
            // The download goes to a temporary file (in the app's cache directory on Android) first
            // so the listener sees its progress; the file is removed once its stream is open, and
            // its space is freed when the stream closes.
            File cacheFile = File.createTempFile("drive", null);
            try (OutputStream output = new FileOutputStream(cacheFile)) {
                request.executeMediaAndDownloadTo(output);
            } catch (IOException e) {
                cacheFile.delete();
                throw e;
            }
            InputStream input = new FileInputStream(cacheFile);
            cacheFile.delete();
            return input;
        }
        // The fields are those the drive info dialog shows.
        return drive.about().get().setFields("user, storageQuota, maxUploadSize").execute();
    }
}
