// Stand-in for CameraX's future callback (CameraX internals are not served).
package callbacks;

public interface FutureListener {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}
