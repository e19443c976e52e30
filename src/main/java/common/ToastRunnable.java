package common;

import de.mitalio.conligata.R;
import notifications.Notifier;

/**
 * Shows a task's toast on the thread that runs it; a background task posts it to the main looper.
 * Kind 5: the chart selection found charts whose preview files are missing.
 */
public final class ToastRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ToastRunnable(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 5) {
            ((Notifier) target).showToast(R.string.info_chart_previews_missing);
        }
    }
}
