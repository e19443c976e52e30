package media;

import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;

import java.io.IOException;

import app.task2.ItemCallback;
import fileutils.ProgressListener;

/**
 * Reports the progress of a Drive upload: the message goes to the item callback as the title, and
 * the uploaded part takes the 100 steps after index, out of max, on the progress listener. result
 * stays negative until the upload has started, is 0 while it runs and 1 once it is complete.
 */
public final class UploadProgress implements MediaHttpUploaderProgressListener {

    public final String message;
    public final int index;
    public final int max;
    public final ProgressListener progressListener;
    public final ItemCallback listener;
    public int result = -1;

    public UploadProgress(String message, int index, int max, ProgressListener progressListener, ItemCallback listener) {
        this.message = message;
        this.index = index;
        this.max = max;
        this.progressListener = progressListener;
        this.listener = listener;
    }

    @Override
    public final void progressChanged(MediaHttpUploader uploader) throws IOException {
        int uploaded;
        switch (uploader.getUploadState()) {
            case NOT_STARTED:
                return;
            case INITIATION_STARTED:
            case INITIATION_COMPLETE:
                result = 0;
                uploaded = 0;
                break;
            case MEDIA_COMPLETE:
                result = 1;
                uploaded = 100;
                break;
            default:
                result = 0;
                // For example, half of the file gives index + 50.
                uploaded = (int) Math.round(uploader.getProgress() * 100);
                break;
        }
        if (listener != null) {
            listener.onItemVisited(message, null, false);
        }
        if (progressListener != null) {
            progressListener.onProgress(index + uploaded, max);
        }
    }
}
