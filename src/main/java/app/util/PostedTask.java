package app.util;

import de.mitalio.conligata.gui.scanner.BarcodeCaptureActivity;

/**
 * Posted to the scanner's overlay once the camera source is set up: redraws the overlay, so that
 * the frame and text options set before take effect. kind tells the posting places apart.
 */
public final class PostedTask implements Runnable {
    public final int kind;
    public final BarcodeCaptureActivity activity;

    public PostedTask(int kind, BarcodeCaptureActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.graphicOverlay.invalidate();
    }
}
