package app.core.main.gui.toolbar;

import androidx.appcompat.app.ActionBar;

/**
 * Sets the action bar's title when run; posted so that it applies after the activity has resumed.
 */
public final class TitleRunnable implements Runnable {

    public final ActionBar actionBar;
    public final String title;

    public TitleRunnable(ActionBar actionBar, String title) {
        this.actionBar = actionBar;
        this.title = title;
    }

    @Override
    public final void run() {
        actionBar.setTitle(title);
    }
}
