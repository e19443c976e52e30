// Stand-in for CameraX's FutureCallback (CameraX is not served): told the outcome of a future.
package app.futureutils;

public interface FutureCallback {
    void onSuccess(Object result);

    void onFailure(Throwable throwable);
}
