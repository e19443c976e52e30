package com.google.android.gms.ads;

/**
 * Stand-in (stubs/) for the ads SDK, which is not served here: a request for AdView.loadAd. It
 * carries nothing, since no ad is fetched.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
