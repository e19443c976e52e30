// Stand-in for the emoji library's metadata loader callback (the emoji library is not served):
// told when the emoji metadata loaded or failed to load.
package app.ads2;

public abstract class LoadCallback {
    public abstract void onLoaded(Object metadata);

    public abstract void onFailed(Throwable throwable);
}
