/*
 * Holds a snapshot of ad-display parameters and, when run, hands them to MainActivity.showFragment
 * with false as the first argument; AdRefreshTask posts one to a fragment's root view when that
 * fragment is read-only.
 */
package app.ui.handlers;

import android.os.Bundle;

import de.mitalio.conligata.MainActivity;

public final class ReloadRunnable implements Runnable {
    public final Long delayMillis;
    public final Long expiry;
    public final String placement;
    public final MainActivity activity;
    public final int width;
    public final int height;
    public final int retries;
    public final int attempt;
    public final String tag;
    public final Bundle extras;

    /**
     * Takes attempt second, the same argument order AdRefreshTask uses when it builds this
     * runnable.
     */
    public ReloadRunnable(MainActivity activity,
                   final int attempt, final Long delayMillis, final Long expiry,
                   final String placement, final int width, final int height,
                   final int retries, final String tag, final Bundle extras) {
        this.activity = activity;
        this.attempt = attempt;
        this.delayMillis = delayMillis;
        this.expiry = expiry;
        this.placement = placement;
        this.width = width;
        this.height = height;
        this.retries = retries;
        this.tag = tag;
        this.extras = extras;
    }

    @Override
    public final void run() {
        final MainActivity act = activity;
        int retryCount = attempt;

        final Long delay = delayMillis;
        final Long validMS = expiry;

        final String id = placement;
        final int w = width;
        final int h = height;

        final String tag = this.tag;
        final Bundle args = extras;
        // The arguments follow the order attempt, delay, expiry, placement, width, height,
        // retries, tag, extras, matching the showFragment call in InterstitialReloadTask.
        act.showFragment(false, retryCount, delay, validMS, id, w, h, retries, tag, args);
    }
}
