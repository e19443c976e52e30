package app.ui2;

import androidx.appcompat.app.ActionBar;

/**
 * Sets a text on the action bar when run, posted so that it applies after the current layout pass:
 * kind 0 sets the subtitle, kind 1 the title.
 */
public final class ActivityRunnable implements Runnable {

    public final ActionBar actionBar;
    public final String text;
    public final int kind;

    public ActivityRunnable(ActionBar actionBar, String text, int kind) {
        this.actionBar = actionBar;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            actionBar.setSubtitle(text);
        } else {
            actionBar.setTitle(text);
        }
    }
}
