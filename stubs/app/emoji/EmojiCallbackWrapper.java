// Stand-in for the emoji library's loader callback that shuts its loading executor down (the
// emoji library is not served): forwards to the wrapped callback, then shuts the executor down.
package app.emoji;

import java.util.concurrent.ThreadPoolExecutor;

import app.ads2.LoadCallback;

public final class EmojiCallbackWrapper extends LoadCallback {
    public final LoadCallback callback;
    public final ThreadPoolExecutor executor;

    public EmojiCallbackWrapper(LoadCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(Object metadata) {
        try {
            callback.onLoaded(metadata);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            callback.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
