/*
 * Writes stored border settings to the chart and rebuilds its cells. execute first runs
 * analyseBorders2, then overwrites leftBorder, rightBorder, topBorder, bottomBorder and
 * hasSideBorder with panX, panY, zoom, rotation and fit. Finally it calls
 * recreateCellMatrixWithBorders2(false) and refreshes the view, always returning true.
 */
package app.chart;

import app.chart.editor.ChartToolsFragment;

public final class ViewCommand extends Command {

    public final int panX;
    public final int panY;
    public final int zoom;
    public final int rotation;
    public final boolean fit;

    public ViewCommand(int panX, int panY, int zoom, int rotation, boolean mirror) {
        this.panX = panX;
        this.panY = panY;
        this.zoom = zoom;
        this.rotation = rotation;
        this.fit = mirror;
    }

    @Override
    public final boolean execute(Chart doc, ChartToolsFragment fragm) {
        doc.analyseBorders2();
        doc.leftBorder = this.panX;
        doc.rightBorder = this.panY;
        doc.topBorder = this.zoom;
        doc.bottomBorder = this.rotation;
        doc.hasSideBorder = this.fit;
        doc.recreateCellMatrixWithBorders2(false);
        fragm.refreshChartView(false);
        return true;
    }
}
