// Stand-in for CameraX's camera control of a capture session (CameraX internals are not served):
// its capture callbacks and the waiters for session updates, only the members the app's sources
// use.
package app.camera;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CameraSessionController {
    public final CallbackRegistry callbackRegistry = new CallbackRegistry();
    private final List<SessionUpdateWaiter> waiters = new ArrayList<>();

    public void register(SessionUpdateWaiter waiter) {
        synchronized (waiters) {
            waiters.add(waiter);
        }
    }

    /** Passes the session update id of a capture result to the waiters; finished ones are dropped. */
    public void onSessionUpdate(long updateId) {
        synchronized (waiters) {
            Iterator<SessionUpdateWaiter> it = waiters.iterator();
            while (it.hasNext()) {
                if (it.next().onSessionUpdate(updateId)) {
                    it.remove();
                }
            }
        }
    }

    /** True once the result's sensor timestamp has reached timestampNs; false without a timestamp. */
    public static boolean hasReachedTimestamp(TotalCaptureResult result, long timestampNs) {
        Long timestamp = result.get(CaptureResult.SENSOR_TIMESTAMP);
        return timestamp != null && timestamp >= timestampNs;
    }
}
