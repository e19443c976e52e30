package app.ui.handlers;

import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

import app.fragments.StatefulFragment;

import de.mitalio.conligata.MainActivity;

/**
 * Holds the values for one ad reload and starts it when the dialog is clicked.
 */
public final class AdRefreshTask implements MaterialDialog.SingleButtonCallback {

    public final Long timeoutMillis;
    public final int requestCode;
    public final Long cacheExpiry;
    public final String adUnitId;
    public final int width;
    public final int height;
    public final int maxRetries;
    public final MainActivity activity;
    public final StatefulFragment fragment;

    public final String tag;
    public final Bundle extras;

    /**
     * Instantiates a new Ad refresh task.
     *
     * @param timeoutMillis the timeout millis
     * @param requestCode   the request code
     * @param cacheExpiry   the cache expiry
     * @param adUnitId      the ad unit id
     * @param width         the width
     * @param height        the height
     * @param maxRetries    the max retries
     * @param activity      the activity
     * @param fragment      the fragment
     * @param tag           the tag
     * @param extras        the extras
     */
    public AdRefreshTask(final MainActivity activity,
                  final StatefulFragment fragment,
                  final int requestCode,
                  final Long timeoutMillis,
                  final Long cacheExpiry,
                  final String adUnitId,
                  final int width,
                  final int height,
                  final int maxRetries,
                  final String tag,
                  final Bundle extras) {
        this.requestCode = requestCode;
        this.timeoutMillis = timeoutMillis;
        this.cacheExpiry = cacheExpiry;
        this.adUnitId = adUnitId;
        this.width = width;
        this.height = height;
        this.maxRetries = maxRetries;
        this.activity = activity;
        this.fragment = fragment;
        this.tag = tag;
        this.extras = extras;
    }

    @Override
    public final void onClick(final MaterialDialog actView, final DialogAction info) {
        // Fields are copied to locals, so the posted runnable gets the values held at the moment
        // of the click.
        final MainActivity host = activity;
        final int reqCode = requestCode;
        final Long timeoutMS = timeoutMillis;
        final Long expire = cacheExpiry;
        final String adUnit = adUnitId;
        final int w = width;
        final int h = height;
        final int retries = maxRetries;
        final String adLabel = tag;
        final Bundle data = extras;

        final StatefulFragment frag = fragment;

        // The reload is posted only while the fragment reports read-only; otherwise the click does
        // nothing.
        if (frag.isReadOnly()) {
            // Posting to the fragment's root view makes the reload run later on that view's
            // thread, not inside the click callback. reqCode is handed on in ReloadRunnable's
            // attempt position, and cacheExpiry as its expiry.
            frag.rootView.post(new ReloadRunnable(
                    host, reqCode, timeoutMS, expire,
                    adUnit, w, h, retries, adLabel, data));
        }
    }
}
