package com.google.android.gms.ads.initialization;

/**
 * Stand-in (stubs/) for the ads SDK, which is not served here: the status that
 * MobileAds.initialize hands its listener. The app reads nothing from it, so it holds nothing.
 */
public interface InitializationStatus {
}
