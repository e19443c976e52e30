package camera;

import android.graphics.Canvas;

import de.mitalio.conligata.gui.scanner.camera.GraphicOverlay;

/**
 * One item drawn on a graphic overlay, over the camera preview.
 */
public abstract class Graphic {
    public final GraphicOverlay graphicOverlay;

    public Graphic(GraphicOverlay overlay) {
        this.graphicOverlay = overlay;
    }

    /**
     * Draws the item on the overlay's canvas, in view coordinates.
     */
    public abstract void draw(Canvas canvas);
}
