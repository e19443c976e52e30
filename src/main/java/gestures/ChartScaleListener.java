package gestures;

import android.view.ScaleGestureDetector;

import app.chart.touch.ChartView;
import app.chart2.ChartRenderer;

/**
 * Pinch zoom of a chart view: the renderer's zoom follows the gesture, within the view's minScale
 * and maxScale, and the chart point under the fingers' focus stays where it is, with no overscroll.
 */
public final class ChartScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public final ChartView chartView;
    /**
     * The kind of view that the listener serves; the chart view passes 2.
     */
    public final int variant;

    public ChartScaleListener(ChartView chartView, int variant) {
        this.chartView = chartView;
        this.variant = variant;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        ChartView view = this.chartView;
        view.scaleFactor = view.drawPageCreator.zoom;
        view.scaleX = detector.getFocusX();
        view.scaleY = detector.getFocusY();
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        ChartView view = this.chartView;
        ChartRenderer renderer = view.drawPageCreator;
        float oldZoom = renderer.zoom;
        float newZoom = Math.max(view.minScale, Math.min(view.maxScale, oldZoom * detector.getScaleFactor()));
        if (newZoom == oldZoom) {
            return false;
        }
        float focusX = detector.getFocusX();
        float focusY = detector.getFocusY();
        // The content point under the focus is scaled with the zoom and moved back under the
        // focus. Example: offset 100, focus 50 and zoom 1 to 2 give (150 * 2) - 50 = 250.
        float ratio = newZoom / oldZoom;
        float offsetX = (renderer.offsetX + focusX) * ratio - focusX;
        float offsetY = (renderer.offsetY + focusY) * ratio - focusY;
        view.scaleFactor = newZoom;
        view.scaleX = focusX;
        view.scaleY = focusY;
        renderer.beginUpdate();
        try {
            renderer.setZoom(newZoom);
            renderer.updateMetrics();
            renderer.setOffset(offsetX, offsetY, 0);
        } finally {
            renderer.endUpdate(false);
        }
        return true;
    }

}
