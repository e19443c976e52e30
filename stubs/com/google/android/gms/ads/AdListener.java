package com.google.android.gms.ads;

/**
 * Stand-in (stubs/) for the ads SDK, which is not served here: what an AdView tells about its
 * loads. This build's AdView never has an ad, so only onAdFailedToLoad is ever called.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
