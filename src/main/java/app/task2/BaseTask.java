/*
 * Shared base for the app's AsyncTasks: it makes a Handler on the constructing thread when that
 * thread has a Looper, builds an optional progress dialog and counts running tasks in a static
 * counter. onPreExecute increments the counter, calls ChartUtils.onTaskStarted and schedules a
 * delayed runnable when a dialog exists. onPostExecute dismisses the dialog, calls onTaskFinished
 * and decrements the counter in a finally block. Subclasses report progress through onItemVisited,
 * updateProgress and the toast helpers, which move work onto the main thread.
 */
package app.task2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.ads2.CodecUtils;
import app.ads2.StringUtils;
import app.ui2.ResourceProvider;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;
import notifications.Notifier;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;

public abstract class BaseTask<Params, Result> extends AsyncTask<Params, Object, Result> implements ItemCallback, Notifier {
    /**
     * Counts tasks that are between onPreExecute and onPostExecute; it has no synchronization and
     * depends on AsyncTask running both callbacks on the main thread.
     */
    public static int activeTasks;

    public final ResourceProvider owner;
    public final String tag;
    /**
     * dialogShown starts true and becomes false when there is no Looper or once onPostExecute has
     * cleaned up; keepScreenOn is true from onPreExecute until onTaskFinished has been called.
     */
    public boolean dialogShown, keepScreenOn;
    public Handler handler;
    public com.afollestad.materialdialogs.MaterialDialog dialog;

    public BaseTask(final ResourceProvider owner) {
        super();

        this.dialogShown = true;
        this.tag = this.getClass().getSimpleName();
        this.keepScreenOn = false;

        this.owner = owner;
        // A Handler binds to the current thread's Looper, so with no Looper no handler is made and
        // dialogs are switched off as well.
        try {
            if ((Looper.myLooper() != null))
                this.handler = new Handler();
            else {
                this.dialogShown = false;
                this.handler = null;
            }
        } catch (Throwable ex) {
            LogUtils.logException(this.tag, ex);

            this.dialogShown = false;
            this.handler = null;
        }
    }

    // region required implementations

    /** Posts the title and message through the handler, if requested and a handler exists.
     * @param id The title to show.
     * @param name The message to show.
     * @param uiThread Post through the handler.
     * @return true, if it was posted. */
    @Override
    public boolean onItemVisited(final String id, final String name, final boolean uiThread) {
        // Returns false when uiThread is false or no handler exists, which lets TitledTask fall
        // back to publishProgress.
        if (uiThread) {
            if (handler != null) {
                handler.post(() -> this.onProgressUpdate(new TitleMessage[] { new TitleMessage(id, name) }));
                return true;
            }
        }
        return false;
    }

    // endregion

    // region common functions

    public final BaseActivity getActivity() {
        // Throws ClassCastException when the owner is not a BaseActivity; every dialog and toast
        // helper relies on this cast.
        return (BaseActivity)(this.owner);
    }

    public final void showProgressDialog(final int titleId, final int messageId, final boolean indeterminate) {
        // Does nothing when dialogShown is false, so dialog stays null and callers must check it;
        // the dialog is only built here, not shown, and a titleId of 0 (NO_PROGRESS) leaves out
        // the content text.
        if (this.dialogShown) {
            final Context ctx = this.getActivity();
            final com.afollestad.materialdialogs.MaterialDialog.Builder alertDialogBuilder = new com.afollestad.materialdialogs.MaterialDialog.Builder(ctx);
            alertDialogBuilder.cancelable(false);
            alertDialogBuilder.canceledOnTouchOutside(false);
            alertDialogBuilder.title(R.string.app_name);
            alertDialogBuilder.progress(indeterminate, messageId);
            if (titleId != 0)
                alertDialogBuilder.content(ctx.getText(titleId));
            this.dialog = alertDialogBuilder.build();

            // The spin direction comes from the parity of the current time, so it varies between
            // dialogs. This only applies to indeterminate dialogs whose progress bar is present.
            if (indeterminate && (this.dialog.getProgressBar() != null)) {
                final Drawable d =
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(ctx,
                        ((System.currentTimeMillis() & 1) == 1) ?
                            R.drawable.rotate_infinite_right :
                            R.drawable.rotate_infinite_left
                    );
                this.dialog.getProgressBar().setProgressDrawable(d);
                this.dialog.getProgressBar().setIndeterminateDrawable(d);
            }
        }
    }

    public final void executeOnPool(final Params... params) {
        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * values[0] is the current step and values[1] is an optional max. For (3, 10) the max becomes
     * 10 if it was not already 10, then progress is set to 3; an empty array sets progress to 0.
     * dialog must be non-null.
     */
    public final void updateProgress(final Integer... values) {
        if (values != null) {
            final Integer mx = (values.length > 1) ? values[1] : null;
            if (mx != null) {
                // -1 stands in for a missing progress bar, so the max is only written when it differs
                // from the current one.
                if (StringUtils.compare(((this.dialog.getProgressBar() != null) ? this.dialog.getProgressBar().getMax() : -1), mx) != 0) {
                    this.dialog.setMaxProgress(mx);
                }
            }

            this.dialog.setProgress((values.length > 0) ? values[0] : 0);
        }
    }

    public final void showToast(final int messageId) {
         this.showToast(Toast.LENGTH_LONG, this.getActivity().getString(messageId));
    }

    public final void showFormattedToast(final int messageId, final int length, final Object... params) {
        this.showToast(length, this.getActivity().getString(messageId, params));
    }

    /**
     * Shows nothing when the message is empty or is blank after HTML conversion; otherwise the
     * toast is shown directly on the main thread, or posted to a main-looper Handler from any
     * other thread.
     */
    public final void showToast(final int length, final String message) {
        if (!StringUtils.isEmpty(message)) {
            final CharSequence m = CodecUtils.fromHtmlText(message);
            if (!TextUtils.isEmpty(m.toString().trim())) {
                final Looper l = Looper.getMainLooper();
                final BaseActivity ctx = this.getActivity();
                if (l == Looper.myLooper())
                    Toast.makeText(ctx, m, length).show();
                else
                    (new Handler(l)).post(() -> Toast.makeText(ctx, m, length).show());
            }
        }
    }

    @Override
    public void onPostExecute(final Result result) {
        try {
            super.onPostExecute(result);

            if (this.dialogShown) {
                this.dialogShown = false;
                if (this.dialog != null) {
                    // Dismissal errors are logged and swallowed so that the screen-on reset and
                    // the counter decrement below still run.
                    try {
                        if (this.dialog.isShowing())
                            this.dialog.dismiss();
                    } catch (Throwable ex) {
                        LogUtils.logException(this.tag, ex);
                    }
                    this.dialog = null;
                }
            }

            if (this.keepScreenOn) {
                ChartUtils.onTaskFinished(this.getActivity());
                this.keepScreenOn = false;
            }
        } finally {
            // The finally block makes sure the counter drops even if the cleanup above throws.
            activeTasks--;
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // n is the count before this task was added, so it is 0 when no other task is running; it
        // is passed to the delayed runnable.
        final int n = activeTasks++;

        ChartUtils.onTaskStarted(this.getActivity());
        this.keepScreenOn = true;
        // handler is non-null here, because dialogShown can only be true when the constructor
        // created a handler.
        if (this.dialogShown && (this.dialog != null)) {
            this.handler.postDelayed(new j1.m_2(this, n, 2), 200L);
        }
    }

    // endregion
}
