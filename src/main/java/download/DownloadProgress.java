package download;

import com.google.api.client.googleapis.media.MediaHttpDownloader;
import com.google.api.client.googleapis.media.MediaHttpDownloaderProgressListener;

import app.task2.ItemCallback;
import fileutils.ProgressListener;

/**
 * Reports the progress of a Drive download: the message goes to the item callback as the title,
 * and the downloaded part is mapped onto the range from start to max for the progress listener.
 */
public final class DownloadProgress implements MediaHttpDownloaderProgressListener {

    public final String message;
    public final int start;
    public final int max;
    public final ProgressListener progressListener;
    public final ItemCallback listener;

    public DownloadProgress(String message, int start, int max, ProgressListener progressListener, ItemCallback listener) {
        this.message = message;
        this.start = start;
        this.max = max;
        this.progressListener = progressListener;
        this.listener = listener;
    }

    @Override
    public final void progressChanged(MediaHttpDownloader downloader) {
        if (downloader.getDownloadState() == MediaHttpDownloader.DownloadState.NOT_STARTED) {
            return;
        }
        // For example, half of the file with start 0 and max 100 gives 50.
        int position = start + (int) Math.round(downloader.getProgress() * (max - start));
        if (listener != null) {
            listener.onItemVisited(message, null, false);
        }
        if (progressListener != null) {
            progressListener.onProgress(position, max);
        }
    }
}
