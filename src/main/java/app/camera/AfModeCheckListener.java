/*
 * Watches completed capture results for the one that both reports the expected autofocus mode and
 * has reached the given sensor timestamp. That result completes the AF lock controller's pending
 * completer with null. The method returns true only for that match and false for every other
 * result.
 */
package app.camera;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import app.futures.FutureCompleter;

/**
 * Check AF mode are expected and current sensor timestamp has reached the AF mode set timestamp.
 */
public final class AfModeCheckListener implements CaptureResultListener {
    public final AfLockController controller;
    public final int afMode;
    public final long timestampNs;

    public AfModeCheckListener(AfLockController controller, int afMode, long timestampNs) {
        this.controller = controller;
        this.afMode = afMode;
        this.timestampNs = timestampNs;
    }

    @Override
    public final boolean onCaptureCompleted(TotalCaptureResult totalCaptureResult) {
        Integer afMode = totalCaptureResult.get(CaptureResult.CONTROL_AF_MODE);
        if (afMode.intValue() == this.afMode
                && CameraSessionController.hasReachedTimestamp(totalCaptureResult, timestampNs)) {
            FutureCompleter futureCompleter = controller.pendingCompleter;
            if (futureCompleter != null) {
                futureCompleter.complete(null);
                // Clearing the shared field after completing it means a later matching result
                // finds null and does not complete the same completer a second time.
                controller.pendingCompleter = null;
            }
            return true;
        }
        return false;
    }
}
