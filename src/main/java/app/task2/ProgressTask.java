/*
 * Progress-dialog task that receives ProgressListener events from worker code and shows them in a
 * determinate dialog. onStep and onProgress send (item, max) pairs to onProgressUpdate, while
 * onEntryName stores a file name that the next progress update writes into the dialog text. When
 * it finishes, it runs the base cleanup and then registers itself with the TaskHolder.
 */
package app.task2;

import android.text.Spanned;

import app.ads2.CodecUtils;
import app.ui2.ResourceProvider;
import app.widgets.LogUtils;
import app.widgets.TaskHolder;
import fileutils.ProgressListener;

public abstract class ProgressTask<Params, Result> extends BaseTask<Params, Result> implements ProgressListener {
    public static final int NO_PROGRESS;

    static {
        NO_PROGRESS = 0;
    }

    /**
     * Latest entry name that has not yet been shown; the worker writes it and the UI side clears
     * it. volatile makes writes visible across threads, and messageLock guards the
     * check-and-clear.
     */
    public volatile String pendingMessage;
    private final Object messageLock = new Object();
    public final TaskHolder callback;

    public ProgressTask(final ResourceProvider owner, final TaskHolder callback) {
        super(owner);

        this.pendingMessage = null;
        this.callback = callback;

        this.showProgressDialog(NO_PROGRESS, 1, false);
    }

    // region handle ProgressListener events

    @Override
    public final void onStep(final int item, final int max, final boolean uiThread) {
        // With uiThread true and a handler, the update goes through the handler; otherwise
        // publishProgress is called, which AsyncTask delivers to onProgressUpdate on the main
        // thread.
        if (uiThread) {
            if (this.handler != null) {
                this.handler.post(() -> this.onProgressUpdate(new Integer[] { item, max }));
                return;
            }
        }

        // Post to UI thread
        this.publishProgress(new Integer[] { item, max });
    }

    @Override
    public final void onProgress(final int item, final int max) {
        this.onStep(item, max, false);
    }

    @Override
    public final void onEntryName(final String fileName) {
        synchronized (this.messageLock) {
            this.pendingMessage = fileName;
        }
    }

    @Override
    public final void onPostExecute(final Result result) {
        super.onPostExecute(result);

        if (this.callback != null)
            this.callback.setTask(this);
    }

    // endregion

    @Override
    public final void onProgressUpdate(final Object[] values) {
        final Integer[] v = (Integer[])(values);
        try {
            this.updateProgress(v);

            final String msg = this.pendingMessage;
            if (msg != null) {
                final Spanned m = CodecUtils.fromHtmlText(msg);
                if (this.dialog != null)
                    this.dialog.setContent(m);
                synchronized (this.messageLock) {
                    // The name is cleared only if no newer one arrived after it was read; a name
                    // stored after that read stays pending for the next update.
                    if (this.pendingMessage == msg)
                        this.pendingMessage = null;
                }
            }
        } catch (Exception ex) {
            // Failures are logged, so a failed dialog update never reaches the code that published
            // the progress.
            LogUtils.logException(this.tag, ex);
        }
    }
}
