package app.ads2;

import app.lambdas.Provider2;

/**
 * Stand-in for the ads library's holder of a lazily supplied value (not served): only the members
 * the app's sources call.
 */
public final class AdsValueHolder {
    public final Provider2 provider;

    public AdsValueHolder(Provider2 provider) {
        this.provider = provider;
    }
}
