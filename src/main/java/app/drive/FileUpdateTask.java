package app.drive;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import java.io.IOException;
import java.util.concurrent.Callable;

import media.MediaUploader;

import content.LocalFileContent;
import content.StreamContent;

import upload.UploadProgress;

/**
 * Uploads new content for an existing Drive file and returns the updated File, or null when the
 * helper has no Drive client yet.
 */
public final class FileUpdateTask implements Callable {
    public final DriveHelper helper;
    public final String fileId;
    public final File file;
    public final StreamContent content;
    public final UploadProgress progressListener;

    public FileUpdateTask(DriveHelper helper, String fileId, File file, LocalFileContent content, UploadProgress progressListener) {
        this.helper = helper;
        this.fileId = fileId;
        this.file = file;
        this.content = content;
        this.progressListener = progressListener;
    }

    @Override
    public final Object call() throws IOException {
        Drive drive = this.helper.drive;
        File f = null;
        if (drive != null) {
            com.google.api.client.googleapis.services.e_2 request = drive.files().update(fileId, file, content);
            UploadProgress progressListener = this.progressListener;
            // Without a listener the request keeps the uploader's default settings.
            if (progressListener != null) {
                MediaUploader uploader = request.getMediaHttpUploader();
                if (uploader != null) {
                    // With direct upload off, media goes up in 262144-byte chunks (256 × 1024), so
                    // the listener gets a callback per chunk.
                    uploader.directUploadEnabled = false;
                    uploader.chunkSize = 262144;
                    uploader.progressListener = progressListener;
                }
            }
            f = (File) request.execute();
        }
        return f;
    }
}
