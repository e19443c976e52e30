package app.ui.handlers;

import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

import de.mitalio.conligata.MainActivity;

/**
 * Calls showFragment again with the values stored here when the dialog is clicked.
 */
public final class InterstitialReloadTask implements MaterialDialog.SingleButtonCallback {
    public final Long delayMillis;
    public final Long expiry;
    public final String placement;
    public final MainActivity activity;
    public final int width;
    public final int height;
    public final int retries;
    public final String tag;
    public final Bundle extras;
    public final int attempt;

    /**
     * Instantiates a new Interstitial reload listener.
     *
     * @param activity    the activity
     * @param attempt     the attempt
     * @param delayMillis the delay millis
     * @param expiry      the expiry
     * @param placement   the placement
     * @param width       the width
     * @param height      the height
     * @param retries     the retries
     * @param tag         the tag
     * @param extras      the extras
     */
    public InterstitialReloadTask(final MainActivity activity,
                           int attempt,
                           final Long delayMillis,
                           final Long expiry,
                           final String placement,
                           final int width,
                           final int height,
                           final int retries,
                           final String tag,
                           final Bundle extras) {
        this.delayMillis = delayMillis;
        this.expiry = expiry;
        this.placement = placement;
        this.width = width;
        this.height = height;
        this.retries = retries;
        this.activity = activity;
        this.tag = tag;
        this.extras = extras;
        this.attempt = attempt;
    }
    /**
     * Both click parameters are ignored.
     */
    @Override
    public final void onClick(final MaterialDialog pInfo, final DialogAction actView) {
        // attempt is passed through unchanged, so repeated clicks on the same listener never raise
        // the count. The first argument is always false, and the order matches what ReloadRunnable
        // passes.
        activity.showFragment(false, attempt, delayMillis, expiry, placement, width, height, retries, tag, extras);
    }
}
