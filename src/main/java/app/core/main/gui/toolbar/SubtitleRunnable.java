package app.core.main.gui.toolbar;

import androidx.appcompat.app.ActionBar;

/**
 * Sets the action bar's subtitle when run; posted so that it applies after the activity has
 * resumed.
 */
public final class SubtitleRunnable implements Runnable {

    public final ActionBar actionBar;
    public final String subtitle;

    public SubtitleRunnable(ActionBar actionBar, String subtitle) {
        this.actionBar = actionBar;
        this.subtitle = subtitle;
    }

    @Override
    public final void run() {
        actionBar.setSubtitle(subtitle);
    }
}
