/*
 * Callable that replaces a Drive file's content and metadata in one update request and returns the
 * updated File, or null if the helper's client is not built. Supplying a progress listener
 * switches the upload to chunked mode so the listener gets updates.
 */
package app.drive;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import java.io.IOException;
import java.util.concurrent.Callable;

import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;
import com.google.api.client.http.AbstractInputStreamContent;
import com.google.api.client.http.FileContent;

public final class FileUpdateTask implements Callable {
    public final DriveHelper helper;
    public final String fileId;
    public final File file;
    public final AbstractInputStreamContent content;
    public final MediaHttpUploaderProgressListener progressListener;

    public FileUpdateTask(DriveHelper helper, String fileId, File file, FileContent content, MediaHttpUploaderProgressListener progressListener) {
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
            Drive.Files.Update request = drive.files().update(fileId, file, content);
            MediaHttpUploaderProgressListener progressListener = this.progressListener;
            if (progressListener != null) {
                MediaHttpUploader uploader = request.getMediaHttpUploader();
                if (uploader != null) {
                    // Direct upload sends everything in one request; disabling it makes the
                    // uploader use the resumable protocol, which reports progress after each
                    // chunk.
                    uploader.setDirectUploadEnabled(false);
                    // 262144 bytes is 256 KiB, the granularity the uploader requires for chunk
                    // sizes; a 1 MiB file is sent in four chunks.
                    uploader.setChunkSize(262144);
                    uploader.setProgressListener(progressListener);
                }
            }
            f = (File) request.execute();
        }
        return f;
    }
}
