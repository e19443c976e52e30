// Stand-in for the emoji library's font-request metadata loader (the emoji library is not
// served): the lock and loading executor the app's sources set, and the load itself. Fetching a
// downloadable emoji font is not part of this build, so a load reports a failure on the executor.
package app.emoji;

import java.util.concurrent.Executor;

import app.ads2.LoadCallback;

public final class EmojiCompatState {
    public final Object lock = new Object();
    public Executor executor;

    public void load(final LoadCallback callback) {
        Executor loadExecutor;
        synchronized (lock) {
            loadExecutor = executor;
        }
        Runnable report = new Runnable() {
            @Override
            public void run() {
                callback.onFailed(new UnsupportedOperationException("Downloadable emoji fonts are not available."));
            }
        };
        if (loadExecutor != null) {
            loadExecutor.execute(report);
        } else {
            report.run();
        }
    }
}
