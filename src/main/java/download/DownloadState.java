package download;

/**
 * Whether a fragment still waits for a replaced download file to go away. It is also the lock
 * under which the fragment and its file watcher check and clear the flag, so that only one of them
 * goes on with the pending action.
 */
public final class DownloadState {

    public final int kind;
    public boolean active;

    public DownloadState(int kind) {
        this.kind = kind;
    }
}
