// Stand-in for a library callback (not served) that is told when its work is ready.
package app.async;

public interface FutureCallback {
    void onReady();
}
