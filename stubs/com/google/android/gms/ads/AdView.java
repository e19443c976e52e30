package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in (stubs/) for the ads SDK, which is not served here: a banner place that stays empty.
 * Each loadAd tells the listener, on the main thread, that no ad was found to fill it.
 */
public final class AdView extends FrameLayout {
    /** The code that the listener gets when there is no ad to show. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        mainHandler.post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No fill: ads are not part of this build."));
            }
        });
    }

    /** After destroy the view tells its listener nothing more. */
    public void destroy() {
        adListener = null;
    }
}
