package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;

/**
 * Stand-in (stubs/) for the ads SDK, which is not served here: what a mediation adapter tells
 * about its interstitial ad. Nothing in this build shows one.
 */
public interface MediationInterstitialListener {
    void onAdClicked(CustomEventAdapter adapter);

    void onAdClosed(CustomEventAdapter adapter);

    void onAdFailedToLoad(CustomEventAdapter adapter, int errorCode);

    void onAdFailedToLoad(CustomEventAdapter adapter, AdError error);

    void onAdLeftApplication(CustomEventAdapter adapter);

    void onAdLoaded(CustomEventAdapter adapter);

    void onAdOpened(CustomEventAdapter adapter);
}
