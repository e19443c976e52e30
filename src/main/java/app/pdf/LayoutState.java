/*
 * Output holder passed to createChartImage by ColumnBlock.resolveRight, with row and column
 * cursors that start at 0.
 */
package app.pdf;

public final class LayoutState
        extends ElementSpec {
    public final BasePdfExporter report;
    public int rowCursor = 0;
    public int colCursor = 0;

    public LayoutState(BasePdfExporter report) {
        super();
        this.report = report;
    }
}
