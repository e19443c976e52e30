package app.chart.editor;

import android.view.View;

import app.chart.touch.ChartView;
import app.chart2.ChartRenderer;

/**
 * The chart editor's reset-scale button: the renderer's zoom goes back to the view's defaultScale,
 * and the chart point at the view's top left corner stays where it is.
 */
public final class ResetScaleListener implements View.OnClickListener {

    public final ChartView chartView;

    public ResetScaleListener(ChartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public final void onClick(View btnView) {
        // ChartToolsFragment sets the listener even when its layout has no chart view.
        ChartView view = this.chartView;
        if (view == null || view.drawPageCreator == null) {
            return;
        }
        ChartRenderer renderer = view.drawPageCreator;
        float oldZoom = renderer.zoom;
        float newZoom = view.defaultScale;
        if (newZoom == oldZoom) {
            return;
        }
        float ratio = newZoom / oldZoom;
        view.scaleFactor = newZoom;
        renderer.beginUpdate();
        try {
            renderer.setZoom(newZoom);
            renderer.updateMetrics();
            renderer.setOffset(renderer.offsetX * ratio, renderer.offsetY * ratio, 0);
        } finally {
            renderer.endUpdate(false);
        }
    }
}
