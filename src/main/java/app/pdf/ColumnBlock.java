/*
 * Holds one block of text (the list itself) together with an optional heading and up to two
 * pictures. BlockLayouter reads these fields, calls resolveRight before measuring, and calls reset
 * when it starts a page. When the right picture refers to a chart in the report, resolveRight has
 * the chart image created and points the picture at it.
 */
package app.pdf;

import java.util.ArrayList;

import artist.export.ArtistViewModel;

import app.chart.Chart;

import app.task2.ItemCallback;

public final class ColumnBlock
        extends LineBuffer
{
    public final BasePdfExporter report;
    public final String text;
    public final boolean bordered;
    public final int style;
    public final ScaledPicture leftItem;
    public final ImageElement rightItem;

    public ColumnBlock(BasePdfExporter report,
                       String text, boolean isAlwaysVisible,
                       int style, ScaledPicture auxElement, ImageElement mainElement) {
        super();
        this.report = report;
        this.text = text;
        this.bordered = isAlwaysVisible;
        this.style = style;
        this.leftItem = auxElement;
        this.rightItem = mainElement;
    }

    @Override
    public final void clear() {
        super.clear();
        if (this.leftItem != null)
            this.leftItem.release();
    }

    public final void resolveRight(ItemCallback source, ArtistViewModel brand) throws Exception {
        ImageElement mainElement = this.rightItem;
        if (mainElement != null && !mainElement.isMissing(true)) {
            BasePdfExporter report = this.report;
            ArrayList cells = report.cells;
            // cells and resources are parallel lists: the chart for a fileId sits at that fileId's
            // index in cells.
            if (cells.contains(mainElement.fileId)) {
                LayoutState outputState = new LayoutState(report);
                Chart child = (Chart) report.resources.get(report.cells.indexOf(mainElement.fileId));
                // creates the chart image file
                report.createChartImage(source, child, outputState, brand);
                // The created file's path and size go into the picture: width into lineCount and
                // height into maxLength, which ImageElement.measure uses as the aspect ratio.
                // Width and height are set back to NEGATIVE_INFINITY so that ensureMeasured
                // recomputes the size.
                mainElement.filePath = outputState.title;
                mainElement.lineCount = outputState.width;
                mainElement.width = Float.NEGATIVE_INFINITY;
                mainElement.maxLength = outputState.height;
                mainElement.height = Float.NEGATIVE_INFINITY;
            }
        }
    }
}
