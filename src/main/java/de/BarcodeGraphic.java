/*
 * Draws one tracked barcode onto the camera overlay as a stroked box, the string in barcode.X
 * beneath it, or both, depending on the overlay's showFrame and showText flags. The barcode field
 * is replaced from outside and read once per draw. Each instance takes the next of three shared
 * highlight colours when it is built.
 */
package de;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.vision.barcode.Barcode;

import de.mitalio.conligata.gui.scanner.camera.GraphicOverlay;

import camera.Graphic;

public final class BarcodeGraphic extends Graphic {
    /**
     * Volatile, so a write from any thread is seen by the next draw; while it is null, draw paints
     * nothing.
     */
    public volatile Barcode barcode;
    public final Paint boxPaint;
    public final GraphicOverlay overlay;
    public final Paint textPaint;
    public int type;
    public static final int[] HIGHLIGHT_COLORS = {-16776961, -16711681, -16711936};
    /**
     * Shared by all instances and advanced before use, so the first graphic gets index 1, then 2,
     * 0, 1 and so on.
     */
    public static int colorIndex = 0;

    public BarcodeGraphic(GraphicOverlay overlay) {
        super(overlay);
        this.type = 0;
        this.overlay = overlay;
        colorIndex = (colorIndex + 1) % 3;
        int selectedColor = HIGHLIGHT_COLORS[colorIndex];
        Paint paint = new Paint();
        this.boxPaint = paint;
        paint.setColor(selectedColor);
        this.boxPaint.setStyle(Paint.Style.STROKE);
        this.boxPaint.setStrokeWidth(4.0f);
        Paint paint2 = new Paint();
        this.textPaint = paint2;
        paint2.setColor(selectedColor);
        this.textPaint.setTextSize(36.0f);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Read once into a local so the whole draw works on one barcode even if the field changes
        // meanwhile.
        Barcode barcode = this.barcode;
        if (barcode == null) {
            return;
        }
        boolean showFrame = this.overlay.showFrame;
        boolean showText = this.overlay.showText;
        if (showFrame || showText) {
            RectF rect = new RectF(barcode.M());
            GraphicOverlay graphicOverlay = this.graphicOverlay;
            // Map the box to view coordinates; facing 1 mirrors it horizontally.
            rect.left = graphicOverlay.cameraFacing == 1
                    ? graphicOverlay.getWidth() - rect.left * graphicOverlay.widthScaleFactor
                    : rect.left * graphicOverlay.widthScaleFactor;
            rect.top = rect.top * graphicOverlay.heightScaleFactor;
            // Mirroring swaps the edges: with width 1000 and scale 2, left 100 becomes 800 and
            // right 200 becomes 600.
            rect.right = graphicOverlay.cameraFacing == 1
                    ? graphicOverlay.getWidth() - rect.right * graphicOverlay.widthScaleFactor
                    : rect.right * graphicOverlay.widthScaleFactor;
            rect.bottom = rect.bottom * graphicOverlay.heightScaleFactor;
            if (showFrame) {
                canvas.drawRect(rect, this.boxPaint);
            }
            if (showText) {
                Paint.FontMetrics fm = this.textPaint.getFontMetrics();
                // The baseline sits one full line height (fm.bottom minus fm.top) below the box's
                // bottom edge, so the text starts under the frame.
                canvas.drawText(barcode.X, rect.left, rect.bottom + fm.bottom - fm.top, this.textPaint);
            }
        }
    }
}
