package app.nearby2;

import android.widget.Toast;

import app.nearby.ClickActionRunnable;

import com.google.android.gms.tasks.OnFailureListener;

import app.util.ErrorLog;

/**
 * Failure handler for a task. Mode 0 is the advertising side and any other mode the discovery
 * side. Both set state 4 and hand the exception to ErrorLog.logError before anything else.
 */
public final class FailureListener implements OnFailureListener {
    public final int mode;
    public final NearbyHelper helper;
    public final StateListener callback;

    public FailureListener(NearbyHelper nearbyHelper, ClickActionRunnable clickActionRunnable, int i) {
        this.mode = i;
        this.helper = nearbyHelper;
        this.callback = clickActionRunnable;
    }

    @Override
    public final void onFailure(Exception it) {
        int i = this.mode;
        StateListener stateListener = this.callback;
        NearbyHelper nearbyHelper = this.helper;
        switch (i) {
            case 0:
                nearbyHelper.setAdvertisingState(4);
                ErrorLog.logError(nearbyHelper.context, "OnFailureListener", it);
                // With no callback, only the state change and the ErrorLog.logError call happen. Both
                // ClickActionRunnable kinds get the same showFailure call.
                if (stateListener != null) {
                    switch (((ClickActionRunnable) stateListener).kind) {
                        case 0:
                            showFailure(nearbyHelper, it);
                            break;
                        default:
                            showFailure(nearbyHelper, it);
                            break;
                    }
                }
                break;
            default:
                nearbyHelper.setDiscoveryState(4);
                ErrorLog.logError(nearbyHelper.context, "OnFailureListener", it);
                // A discovery failure also empties discoveryEndpoints, so the next discovery
                // starts with no known endpoints. A failed advertising side keeps its list.
                nearbyHelper.discoveryEndpoints.clear();
                if (stateListener != null) {
                    switch (((ClickActionRunnable) stateListener).kind) {
                        case 0:
                            showFailure(nearbyHelper, it);
                            break;
                        default:
                            showFailure(nearbyHelper, it);
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Tells the screen that started the failed side: the failure's message, when it has one, is
     * shown as a long toast through the helper's context, as the other nearby failures are.
     */
    public static void showFailure(NearbyHelper helper, Exception e) {
        String message = e.getMessage();
        if (message != null) {
            Toast.makeText(helper.context, message, Toast.LENGTH_LONG).show();
        }
    }
}
