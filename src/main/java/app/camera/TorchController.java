/*
 * Turns torch requests into session calls and observable state, and settles each request once the
 * camera reports it. enableTorch fails fast when there is no flash unit or torchEnabled is false.
 * Otherwise it records torchOn, calls setTorch, publishes 1 or 0 to torchState and parks the
 * completer in pendingCallback. The CaptureCallbackAdapter registered in the constructor reads
 * torchOn and pendingCallback to complete that completer from capture results.
 */
package app.camera;

import bindings.BindingAdapters;
import compat.CharacteristicsWrapper;
import futures.Completer;
import imaging.WriterException;
import app.cursor.CursorReader;

public final class TorchController {
    public final CameraSessionController cameraControl;
    public final androidx.lifecycle.MutableLiveData torchState;
    public Completer pendingCallback = null;
    public boolean torchOn = false;
    public final boolean hasFlashUnit;
    public boolean torchEnabled = false;

    public TorchController(CameraSessionController cameraSessionController, CharacteristicsWrapper characteristics) {
        this.cameraControl = cameraSessionController;
        this.hasFlashUnit = BindingAdapters.isSupported(new DataBindingBase(characteristics, 1));
        this.torchState = new androidx.lifecycle.MutableLiveData(0);
        cameraSessionController.addCaptureResultListener(new CaptureCallbackAdapter(0, this));
    }

    public void enableTorch(Completer completer, boolean enabled) {
        if (!this.hasFlashUnit) {
            if (completer != null) {
                completer.setException(new IllegalStateException("No flash unit"));
                return;
            }
            return;
        }
        // When inactive, the state is reset to 0 even though no torch call is made.
        if (!this.torchEnabled) {
            androidx.lifecycle.MutableLiveData state = this.torchState;
            // LiveData.setValue may only be called on the main thread; other threads use
            // postValue, which applies the value later.
            if (CursorReader.isMainThread()) {
                state.setValue(0);
            } else {
                state.postValue(0);
            }
            if (completer != null) {
                completer.setException(new WriterException("Camera is not active."));
                return;
            }
            return;
        }
        // torchOn is set before the session call, so a result arriving in between is compared
        // against the new state.
        this.torchOn = enabled;
        this.cameraControl.setTorch(enabled);
        androidx.lifecycle.MutableLiveData state = this.torchState;
        int value = enabled ? 1 : 0;
        if (CursorReader.isMainThread()) {
            state.setValue(value);
        } else {
            state.postValue(value);
        }
        // A superseded request is failed rather than left hanging, so at most one completer waits.
        // A null completer just empties the slot.
        Completer previous = this.pendingCallback;
        if (previous != null) {
            previous.setException(new WriterException("There is a new enableTorch being set"));
        }
        this.pendingCallback = completer;
    }
}
