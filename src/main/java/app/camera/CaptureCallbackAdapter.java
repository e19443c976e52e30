/*
 * Completes waiting camera requests from finished capture results, with kind choosing the payload
 * and the rule. For kind 0 the payload is a TorchController, and its pending torch request is
 * completed once a result's request shows the wanted flash state. Any other kind treats the
 * payload as a CameraControlExtension, whose pending completer is finished when the request tag
 * points back to it. Both paths return false.
 */
package app.camera;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import futures.Completer;
import interop.CameraControlExtension;
import backup.ValueMap;

public final class CaptureCallbackAdapter implements CaptureResultListener {
    public final int kind;
    public final Object payload;

    public CaptureCallbackAdapter(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final boolean onCaptureCompleted(TotalCaptureResult totalCaptureResult) {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0: {
                TorchController torchController = (TorchController) payload;
                if (torchController.pendingCallback != null) {
                    Integer flashMode = totalCaptureResult.getRequest().get(CaptureRequest.FLASH_MODE);
                    // Completes the pending request once the flash mode (2 is torch) matches the requested state.
                    if ((flashMode != null && flashMode.intValue() == 2) == torchController.torchOn) {
                        torchController.pendingCallback.set(null);
                        // Cleared after completing, so later results that still match do not
                        // complete the same request again.
                        torchController.pendingCallback = null;
                    }
                }
                return false;
            }
            default: {
                CameraControlExtension extension = (CameraControlExtension) payload;
                Object tag;
                Integer num;
                Completer completer;
                // A match needs a ValueMap tag whose "Camera2CameraControl" entry equals the
                // pending completer's hash code, so requests tagged for an older completer are
                // ignored.
                if (extension.pendingCompleter != null && (tag = totalCaptureResult.getRequest().getTag()) instanceof ValueMap
                        && (num = (Integer) ((ValueMap) tag).entries.get("Camera2CameraControl")) != null
                        && num.equals(extension.pendingCompleter.hashCode())) {
                    completer = extension.pendingCompleter;
                    // The field is emptied before set is called, so only this one result completes
                    // it.
                    extension.pendingCompleter = null;
                } else {
                    completer = null;
                }
                if (completer != null) {
                    completer.set(null);
                }
                return false;
            }
        }
    }
}
