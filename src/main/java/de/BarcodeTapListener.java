/*
 * Handles a confirmed single tap on the scanner screen. When the launching intent asks for mode 2,
 * it maps the tap into the overlay's unscaled coordinates and picks a barcode from the overlay's
 * graphics. It then finishes the activity with that barcode as its result. In any other case the
 * tap is left to the default handling.
 */
package de;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.gms.vision.barcode.Barcode;

import de.mitalio.conligata.gui.scanner.BarcodeCaptureActivity;

import java.util.List;

public final class BarcodeTapListener extends GestureDetector.SimpleOnGestureListener {
    public final BarcodeCaptureActivity activity;

    public BarcodeTapListener(BarcodeCaptureActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        BarcodeCaptureActivity activity = this.activity;
        float rawX = e.getRawX();
        float rawY = e.getRawY();
        Intent intent = activity.getIntent();
        // In mode 2 a tap returns the barcode under the touch point, or else the nearest one.
        if (intent.getIntExtra("ScanBarcodeMode", 0) == 2) {
            int[] location = new int[2];
            activity.graphicOverlay.getLocationOnScreen(location);
            // Subtracting the overlay's screen position turns raw screen coordinates into
            // overlay-local ones, and dividing by the scale factors undoes the scaling applied
            // when drawing.
            float x = (rawX - location[0]) / activity.graphicOverlay.getWidthScaleFactor();
            float y = (rawY - location[1]) / activity.graphicOverlay.getHeightScaleFactor();
            Barcode best = null;
            float bestDistance = Float.MAX_VALUE;
            // Assumes every graphic in the overlay is a BarcodeGraphic; any other type fails the
            // cast while iterating.
            for (BarcodeGraphic graphic : (List<BarcodeGraphic>) activity.graphicOverlay.getGraphics()) {
                Barcode barcode = graphic.barcode;
                if (barcode == null) {
                    continue;
                }
                if (barcode.M().contains((int) x, (int) y)) {
                    best = barcode;
                    break;
                }
                float dx = x - barcode.M().centerX();
                float dy = y - barcode.M().centerY();
                // Squared distance is enough for comparing: a tap at (10,10) and a centre at
                // (13,14) give 9 + 16 = 25. Because the test is a strict <, ties keep the earlier
                // graphic.
                float distance = dy * dy + dx * dx;
                if (distance < bestDistance) {
                    best = barcode;
                    bestDistance = distance;
                }
            }
            if (best != null) {
                Intent data = new Intent();
                data.putExtra("Barcode", best);
                activity.setResult(-1, data);
                activity.finish();
                return true;
            }
        }
        // Reached when no barcode was found, or in any other mode.
        return super.onSingleTapConfirmed(e);
    }
}
