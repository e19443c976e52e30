package com.google.android.gms.ads.initialization;

/**
 * Stand-in (stubs/) for the ads SDK, which is not served here: told by MobileAds.initialize once
 * it has completed.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
