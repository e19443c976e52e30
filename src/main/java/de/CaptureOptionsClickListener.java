/*
 * Handles clicks on the scanner's option switches, with mode choosing the action: 0 for focus, 1
 * for flash, 2 for frame drawing, 3 for text drawing, and anything else calls x_2.F. Each switch
 * action reads the switch's checked state, applies it to the camera or the overlay, and stores it
 * as a boolean preference. Camera changes run under the camera source's lock and are made only
 * when the device lists the requested mode as supported.
 */
package de;

import android.content.SharedPreferences;
import android.hardware.Camera;
import android.view.View;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.scanner.BarcodeCaptureActivity;

import com.google.android.gms.vision.CameraSource;

import java.util.List;

import l6.x_2;

import androidx.preference.PreferenceManager;

public final class CaptureOptionsClickListener implements View.OnClickListener {
    public final BarcodeCaptureActivity activity;
    public final int mode;

    public CaptureOptionsClickListener(BarcodeCaptureActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private final void toggleAutoFocus() {
        if (this.activity.cameraSource == null) {
            return;
        }
        boolean autoFocus = this.activity.autoFocusSwitch.isChecked();
        CameraSource cameraSource = this.activity.cameraSource;
        String focusMode = autoFocus ? "continuous-picture" : "continuous-video";
        synchronized (cameraSource.cameraLock) {
            Camera camera = cameraSource.camera;
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                // The camera is re-read under the lock and the mode is set only if it is listed as
                // supported. cameraSource.focusMode is updated only after the parameters are
                // applied, so it matches what the camera was given.
                if (cameraSource.camera != null && parameters.getSupportedFocusModes().contains(focusMode)) {
                    parameters.setFocusMode(focusMode);
                    cameraSource.camera.setParameters(parameters);
                    cameraSource.focusMode = focusMode;
                }
            }
        }
        // The preference is written even when the camera lacked the mode, so the stored value
        // follows the switch, not the camera; apply() writes asynchronously.
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext()).edit();
        edit.putBoolean(this.activity.getString(R.string.pref_barcode_capture_af_id), autoFocus).apply();
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        BarcodeCaptureActivity activity = this.activity;
        switch (mode) {
            case 0:
                toggleAutoFocus();
                return;
            case 1: {
                // Without a camera source the click changes nothing, not even the stored
                // preference.
                if (activity.cameraSource == null) {
                    return;
                }
                boolean useFlash = activity.useFlashSwitch.isChecked();
                CameraSource cameraSource = activity.cameraSource;
                String flashMode = useFlash ? "torch" : "off";
                synchronized (cameraSource.cameraLock) {
                    Camera camera = cameraSource.camera;
                    if (camera != null) {
                        Camera.Parameters parameters = camera.getParameters();
                        if (parameters != null) {
                            List<String> supportedFlashModes = parameters.getSupportedFlashModes();
                            // getSupportedFlashModes returns null when flash modes are not
                            // supported, so both checks are needed before asking for torch or off.
                            if (supportedFlashModes != null && supportedFlashModes.contains(flashMode)) {
                                parameters.setFlashMode(flashMode);
                                cameraSource.camera.setParameters(parameters);
                                cameraSource.flashMode = flashMode;
                            }
                        }
                    }
                }
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();
                edit.putBoolean(activity.getString(R.string.pref_barcode_capture_light_id), useFlash).apply();
                return;
            }
            case 2: {
                // These toggles also return early when there is no camera source, leaving both the
                // overlay and the preference unchanged.
                if (activity.cameraSource == null) {
                    return;
                }
                boolean showFrame = activity.showFrameSwitch.isChecked();
                // BarcodeGraphic.draw reads the overlay's showFrame flag on every draw.
                activity.graphicOverlay.setShowFrame(showFrame);
                SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();
                edit2.putBoolean(activity.getString(R.string.pref_barcode_capture_frame_id), showFrame).apply();
                return;
            }
            case 3: {
                if (activity.cameraSource == null) {
                    return;
                }
                boolean showText = activity.showTextSwitch.isChecked();
                activity.graphicOverlay.setShowText(showText);
                SharedPreferences.Editor edit3 = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();
                edit3.putBoolean(activity.getString(R.string.pref_barcode_capture_text_id), showText).apply();
                return;
            }
            // Any mode other than 0 to 3 lands here.
            default:
                activity.getClass();
                x_2.F(activity, 2);
                return;
        }
    }
}
