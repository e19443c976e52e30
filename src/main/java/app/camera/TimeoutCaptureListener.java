/*
 * Turns a stream of capture results into one future outcome: either the first acceptable result
 * or, once too much sensor time has passed, null. The first result that carries a sensor timestamp
 * fixes the reference point, so the timeout counts from the first frame seen rather than from
 * construction. Both outcome paths call completer, so it must be set before results arrive.
 */
package app.camera;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import app.ads2.Futures;
import app.chart.log.ChartsLogger;
import app.futures.FutureCompleter;
import app.futures.FutureResult;
import app.util.BarcodeValidator;

/**
 * Capture result listener that completes its future with the first result satisfying the checker
 * (or any result if there is no checker), or with null once the timeout since the first received
 * frame has passed.
 */
public final class TimeoutCaptureListener implements CaptureResultListener {
    public final long timeoutNs;
    public final ChartSelectionHostBase checker;
    public final FutureResult future = Futures.create(new ChartGestureHandler(2, this));
    public FutureCompleter completer;
    /**
     * Volatile so a value written while handling one result is visible to later calls on other
     * threads. It is set only once, by the first result that has SENSOR_TIMESTAMP.
     */
    public volatile Long firstTimestamp = null;

    public TimeoutCaptureListener(long timeoutNs, ChartsLogger checker) {
        this.timeoutNs = timeoutNs;
        this.checker = checker;
    }

    @Override
    public final boolean onCaptureCompleted(TotalCaptureResult totalCaptureResult) {
        Long currentTimestamp = totalCaptureResult.get(CaptureResult.SENSOR_TIMESTAMP);

        if (currentTimestamp != null && this.firstTimestamp == null) {
            this.firstTimestamp = currentTimestamp;
        }

        Long firstTimestamp = this.firstTimestamp;
        // A timeoutNs of 0 disables the timeout, and results without a timestamp never trigger it.
        // Example: timeoutNs 1,000,000,000, first 5,000,000,000 and current 6,500,000,000 differ
        // by 1.5e9, which exceeds 1e9, so the future completes with null. A difference exactly
        // equal to timeoutNs does not time out.
        if (0L != timeoutNs
                && firstTimestamp != null && currentTimestamp != null
                && (currentTimestamp - firstTimestamp) > timeoutNs) {
            completer.complete(null);

            BarcodeValidator.logWarning("Camera2CapturePipeline",
                    "Wait for capture result timeout, "
                            + "current:"
                            + currentTimestamp + " first: " + firstTimestamp);
            return true;
        }

        // Without a checker, any result completes the future. Kind 1 asks ResultChecker with false
        // and any other kind asks with true; an unsatisfied result returns false and leaves the
        // future pending.
        if (checker != null) {
            boolean isConditionSatisfied = false;
            switch (((ChartsLogger) checker).kind) {
                case 1: {
                    int order = PreCaptureTask.order;
                    isConditionSatisfied = ResultChecker.isSatisfied(totalCaptureResult, false);
                    break;
                }
                default: {
                    int order = TorchTask.order;
                    isConditionSatisfied = ResultChecker.isSatisfied(totalCaptureResult, true);
                    break;
                }
            }
            if (!isConditionSatisfied) {
                return false;
            }
        }

        completer.complete(totalCaptureResult);

        return true;
    }
}
