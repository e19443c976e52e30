package com.google.android.gms.ads;

/**
 * Stand-in (stubs/) for the ads SDK, which is not served here: why AdView.loadAd got no ad.
 */
public final class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
