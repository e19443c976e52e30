/*
 * Turns a grid of chart cells into pixel geometry and paints it onto a Canvas: cells with their
 * parts, divider lines, highlight colours, bars around hidden cells, and numbered row and column
 * scales. updateMetrics derives every size from zoom and dimension resources and must run before
 * any geometry is read, so drawChart and pointToCell call it first. Cells come from dataSource,
 * which every access casts to ChartToolsFragment. Scrolling uses offsetX and offsetY as clamped by
 * setOffset, and content smaller than the view is centred. Setters redraw on change, while
 * beginUpdate and endUpdate nest a lock counter under which redraw only sets dirty.
 */
package app.chart2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;

import de.mitalio.conligata.R;

import androidx.core.content.ContextCompat;
import app.ads2.KnittingChartRenderer;

import app.chart.Cell;
import app.chart.CellPart;
import app.chart.Chart;
import app.chart.editor.ChartToolsFragment;

import app.parcel.AppHelpers;

import app.widgets.CellBorderStyle;

public final class ChartRenderer {
    /**
     * Clip op used for every clipRect here. From API 28 on, clip ops other than INTERSECT and
     * DIFFERENCE are rejected, so INTERSECT is used there; older versions use REPLACE, which sets
     * the clip rectangle outright.
     */
    public static final Region.Op CLIP_OP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
            ? Region.Op.INTERSECT
            : Region.Op.REPLACE;
    public final String tag = ChartRenderer.class.getSimpleName();
    public final Context context;
    /**
     * Cell source. Every access in this class casts it to ChartToolsFragment, so another
     * ChartDrawer fails with ClassCastException on first use.
     */
    public final ChartDrawer dataSource;

    /**
     * Anzahl der Zellen im Diagramm in Breite
     */
    public int columnCount = 0;

    /**
     * Anzahl der Zellen im Diagramm in H&ouml;he
     */
    public int rowCount = 0;

    /**
     * Breite einer Zelle in Pixeln
     */
    public int cellWidth;

    /**
     * H&ouml;he einer Zelle in Pixeln
     */
    public int cellHeight;

    /**
     * Breite der Trennlinie zwischen zwei Zellen in Pixeln
     */
    public int dividerWidth;

    /**
     * H&ouml;he der Trennlinie zwischen zwei Zellen in Pixeln
     */
    public int dividerHeight;

    /**
     * Addierte Breite aus Zellbreite und Trennlinien in Pixeln
     */
    public int cellStepX;

    /**
     * Addierte H&ouml;he aus Zellh&ouml;he und Trennlinien in Pixeln
     */
    public int cellStepY;
    /**
     * Multiplier for row scale numbers. Above 1, row label l is printed as 1 + (l - 1) *
     * labelStep, so step 2 turns 5 into 9; 0 and 1 both print l itself. updateMetrics sizes
     * labelWidth with the same formula.
     */
    public int labelStep = 0;
    /**
     * Width of the row-number band at the right edge: the widest row label plus one divider, or 0
     * when the chart lacks scale flag 2.
     */
    public int labelWidth;
    /**
     * Height of the band for the rotated column numbers: the digit count of columnCount times the
     * width of one digit.
     */
    public int labelHeight;
    /**
     * Height of the footer band below the cells, made of one divider plus labelHeight, or 0
     * without scales. It is counted in contentHeight.
     */
    public int labelOffset;

    /**
     * Thickness in pixels of the bars drawn around hidden cells: twice the base divider size, and
     * at least 1.
     */
    public int markWidth;
    public int markHeight;
    /**
     * Outward shift of those bars from the cell edge: half the base divider size, and at least 1
     * pixel. The Alt field is the vertical counterpart.
     */
    public int markInset;
    public int markInsetAlt;


    /**
     * Index of the highlighted vertical and horizontal grid line. Integer.MIN_VALUE matches no
     * line index, so nothing is highlighted until setHighlight is called.
     */
    public int highlightColumn = Integer.MIN_VALUE;
    public int highlightRow = Integer.MIN_VALUE;
    /**
     * Number of lines on the highlight's side that pickPaint colours red when allowHighlight is
     * false.
     */
    public int highlightRange = 0;
    /**
     * When true, the highlighted lines are green and black. When false, they turn red, and the
     * range before or after them is coloured red as well.
     */
    public boolean allowHighlight = true;
    /**
     * Markierung bezieht sich auf Spalten (sonst auf Zeilen)
     */
    public boolean highlightColumns = true;
    /**
     * Markierter Bereich liegt vor der markierten Linie
     */
    public boolean highlightLeft = true;

    /**
     * Cell and divider sizes read from dimension resources and divided by the resFactor resource.
     * They are loaded once, on the first updateMetrics call; zoom scales only the cell size.
     */
    public float baseCellSize;
    public float baseDividerSize;

    public Paint dividerPaint;
    public Paint backgroundPaint;
    public Paint greenPaint;
    public Paint redPaint;
    public Paint blackPaint;
    public Paint scaleBackgroundPaint;
    public Paint selectedPaint;
    public TextPaint scalePaint;

    /**
     * Breite der Ansicht in Pixeln
     */
    public int viewWidth = 0;
    /**
     * H&ouml;he der Ansicht in Pixeln
     */
    public int viewHeight = 0;
    /**
     * Errechnete Gesamtbreite des Musters in Pixeln
     */
    public int contentWidth = 0;
    /**
     * Errechnete Gesamth&ouml;he des Musters in Pixeln
     */
    public int contentHeight = 0;
    /**
     * Horizontaler Versatz in Pixeln
     */
    public float offsetX = 0;
    /**
     * Vertikaler Versatz in Pixeln
     */
    public float offsetY = 0;
    public int visibleFrom = 0;
    public float zoom = 1;

    /**
     * Nesting depth of beginUpdate calls. Any value above 0 makes redraw defer its work to dirty.
     */
    public long lockCount = 0;
    /**
     * Set when redraw is asked for while locked. endUpdate reports or performs the pending redraw
     * once the depth returns to 0.
     */
    public boolean dirty = false;

    /**
     * Null until the first updateMetrics call, which uses that null as its signal to load base
     * sizes and create all paints.
     */
    public Resources resources = null;

    public int prevWidth = Integer.MIN_VALUE;
    public int prevHeight = Integer.MIN_VALUE;

    public int minOffset = 0;

    /**
     * Sums the per-character advances that getTextWidths reports, up to the count it returns; null
     * or empty text yields 0. drawChart uses it to right-align row numbers, and updateMetrics uses
     * it to size one digit.
     */
    public static float measureText(Paint paint, String text) {
        float[] widths;
        float width = 0;
        int counts;

        if (!TextUtils.isEmpty(text)) {
            widths = new float[text.length()];
            counts = paint.getTextWidths(text, widths);

            for (int i = 0; i < counts; ++i) {
                width += widths[i];
            }
        }

        return width;
    }

    public ChartRenderer(Context context, ChartDrawer dataSource) {
        this.context = context;
        this.dataSource = dataSource;
    }

    /**
     * Fertig mit allen Ver&auml;nderungen
     *
     * @param force bei ausstehender &Auml;nderung sofort neu zeichnen
     * @return ob eine &Auml;nderung aussteht
     */
    public boolean endUpdate(boolean force) {
        final boolean pending;

        synchronized (this) {
            --lockCount;

            // Returns false while an outer beginUpdate is still open, or when no redraw was asked
            // for during the batch.
            if (lockCount != 0 || !dirty) {
                return false;
            }

            // lockCount is 0 here, so redraw really draws. Without force, the caller gets true and
            // dirty stays set for it to handle. Example: after two beginUpdate calls and a
            // setZoom, the first endUpdate(false) returns false and the second returns true.
            if (force) {
                redraw();
                dirty = false;
            }

            pending = dirty;
        }

        return pending;
    }

    /**
     * Takes the same monitor as redraw, which calls it while already holding that monitor; Java
     * monitors are reentrant, so this works.
     */
    public boolean isLocked() {
        synchronized (this) {
            return lockCount > 0;
        }
    }

    /**
     * Diagramm neu zeichnen
     */
    public void redraw() {
        // While locked, only the dirty flag is set. While either view dimension is still 0, for
        // example before any setViewSize, nothing happens.
        synchronized (this) {
            if (isLocked()) {
                dirty = true;
            } else if (viewWidth > 0 && viewHeight > 0) {
                // Each frame is rendered into a fresh ARGB_8888 bitmap of the view size. The
                // finally block recycles it even if drawChart throws.
                Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);

                try {
                    Canvas canvas = new Canvas(bitmap);

                    drawChart(canvas);
                } finally {
                    bitmap.recycle();
                }
            }
        }
    }

    /*
     * gibt eine Zelle zurück
     */
    public Point pointToCell(float x, float y) {
        // Maps view coordinates to a column and row of the cell grid using current metrics. The
        // result is not range-checked, so callers must test it against columnCount and rowCount.
        final Point ret;

        synchronized (this) {
            updateMetrics();
            // When the content fits, it is centred, and the negative half of the slack shifts the
            // point back. Example: contentWidth 300 in a 500 view gives offset -100, so x = 150
            // with cellStepX 25 lands in column 2.
            float offset = contentWidth >= viewWidth ? offsetX : (contentWidth - viewWidth) / 2;
            // The int cast truncates toward zero, so points less than one step left of the grid
            // still give column 0.
            int column = (int) ((x + offset) / cellStepX);
            offset = contentHeight >= viewHeight ? offsetY : (contentHeight - viewHeight) / 2;
            int row = (int) ((y + offset) / cellStepY);

            ret = new Point(column, row);
        }

        return ret;
    }

    /**
     * Diagramm painten
     *
     * @param canvas wohin
     */
    public void drawChart(Canvas canvas) {
        final int beginColumn;
        final int endColumn;
        final int beginRow;
        final int endRow;
        final int beginX;
        final int beginY;
        final int clipLeft;
        final int clipTop;
        final int clipRight;
        final int clipBottom;

        synchronized (this) {
            // Metrics come first, because every size and paint below depends on them. The two
            // branches that follow fill in the sidebar Rect (row numbers, right edge) and the
            // footer Rect (column numbers, bottom).
            updateMetrics();
            Rect sidebar = new Rect();
            Rect footer = new Rect();

            // Content taller than the view is scrolled by offsetY. One extra row above the first
            // visible one is drawn, and beginY is that row's top in view pixels, usually negative.
            if (this.contentHeight > viewHeight) {
                beginRow = Math.max(0, Math.round(Math.abs(offsetY / cellStepY)) - 1);
                beginY = Math.round(-offsetY + beginRow * cellStepY);

                // The last visible row is measured from the bottom of the view minus the footer
                // band. Example: viewHeight 500, offsetY 260, labelOffset 20 and cellStepY 25 give
                // 29.6, which rounds to row 30 and is then capped at rowCount - 1.
                float lastRow = (viewHeight + offsetY - labelOffset) / cellStepY;

                endRow = Math.min(this.rowCount - 1, Math.round(Math.abs(lastRow)) + (lastRow > Math.abs(lastRow) ? 1 : 0));

                clipBottom = viewHeight;
                footer.top = clipBottom - labelOffset;
                footer.bottom = clipBottom;
                sidebar.top = 0;
                clipTop = 0;
            } else {
                // Content that fits is centred vertically. All rows are drawn, and the footer sits
                // at the bottom of the content rather than at the bottom of the view.
                clipTop = (viewHeight - this.contentHeight) / 2;
                endRow = this.rowCount - 1;
                clipBottom = clipTop + this.contentHeight;
                footer.top = clipBottom - this.labelOffset;
                footer.bottom = footer.top + this.labelOffset;
                sidebar.top = clipTop;
                beginY = clipTop;
                beginRow = 0;
            }

            // The row-number band stops where the footer begins; the corner between them is
            // blanked at the end.
            sidebar.bottom = footer.top;

            if (contentWidth > viewWidth) {
                // Wide cells: the visible rows are scanned for cells up to SPANS[3] columns left
                // of the view whose column plus span reaches last. The largest such span is kept,
                // starting from SPANS[0] and stopping early once it reaches SPANS[3].
                int maxSpan = CellBorderStyle.SPANS[3];
                int last = Math.max(0, Math.round(Math.abs(offsetX / cellStepX)) - 1);
                int first = Math.max(0, last - maxSpan + 1);
                int span = CellBorderStyle.SPANS[0];

                // wide cells starting left of the visible area have to be drawn too
                for (int y = beginRow; y <= endRow; ++y) {
                    for (int x = first; x < last; ++x) {

                        final Cell cell = ((ChartToolsFragment) dataSource).getCellAt(x, y);

                        if (cell != null) {
                            int cellSpan = cell.getType().getSpan();
                            if (x + cellSpan >= last) {
                                span = Math.max(span, cellSpan);

                                if (span >= maxSpan) {
                                    break;
                                }
                            }
                        }

                        if (span >= maxSpan) {
                            break;
                        }
                    }
                }

                // beginColumn moves left by that span, so a wide cell that starts off-screen is
                // still drawn. beginX is its left edge in view pixels.
                beginColumn = Math.max(0, Math.round(Math.abs(offsetX / cellStepX)) - span);
                beginX = Math.round(-offsetX + beginColumn * cellStepX);

                float visibleRight = (viewWidth + offsetX - this.labelWidth) / cellStepX;

                endColumn = Math.min(this.columnCount - 1, Math.round(Math.abs(visibleRight)) + (visibleRight > Math.abs(visibleRight) ? 1 : 0));
                clipRight = viewWidth;
                // While scrolling horizontally, the row-number band is pinned to the right edge of
                // the view.
                sidebar.left = clipRight - labelWidth;
                sidebar.right = clipRight;
                footer.left = 0;
                clipLeft = 0;
            } else {
                // Content that fits horizontally is centred. All columns are drawn, and the
                // row-number band sits at the right edge of the content.
                clipLeft = (viewWidth - this.contentWidth) / 2;
                endColumn = this.columnCount - 1;
                clipRight = clipLeft + this.contentWidth;
                sidebar.left = clipRight - labelWidth;
                sidebar.right = sidebar.left + labelWidth;
                footer.left = clipLeft;
                beginX = clipLeft;
                beginColumn = 0;
            }

            // The footer runs from the left of the content up to the row-number band.
            footer.right = sidebar.left;
            float strokeWidth = dividerWidth;
            // CanvasHelper keeps its drawing settings in static fields, so they are reset here
            // before each frame, with gap set to the divider width.
            CanvasHelper.offsetX = 0;
            CanvasHelper.offsetY = 0;
            CanvasHelper.gap = strokeWidth;

            // Clears the whole view, then clips to the content area so cell drawing stays within
            // it.
            canvas.drawRect(0, 0, viewWidth, viewHeight, this.backgroundPaint);
            canvas.clipRect(clipLeft, clipTop, clipRight, clipBottom, CLIP_OP);

            boolean hasHidden = false;
            int cellY = beginY + this.dividerHeight;

            // begin and end bracket all cell drawing; end sits in finally, so it runs even if a
            // cell throws.
            CanvasHelper.begin();

            try {
                for (int row = beginRow; row <= endRow; ++row) {
                    int bottom = cellY + this.cellHeight;
                    // x and cellY are the cell's inner top-left corner, one divider past the grid
                    // line.
                    int x = beginX + this.dividerWidth;
                    // Last column covered by the most recent wide cell; no cell body is drawn for
                    // columns up to it. Example: a span-3 cell in column 4 sets this to 6, so
                    // columns 5 and 6 get no body of their own, though their parts are still
                    // drawn.
                    int prevUsedCell = -1;

                    for (int column = beginColumn; column <= endColumn; ++column) {
                        int right = x + this.cellWidth;
                        final Cell cell = ((ChartToolsFragment) dataSource).getCellAt(column, row);

                        if (cell != null) {
                            if (column > prevUsedCell) {
                                final CellBorderStyle style = cell.getType();

                                CanvasHelper.drawCell(context, style, cell.value, cell.weight, canvas, x, cellY, right, bottom);

                                prevUsedCell = column + style.getSpan() - 1;
                            }

                            if (cell.enabled) {
                                for (CellPart part : cell.parts) {
                                    if (part.active) {
                                        CanvasHelper.drawPart(context, part.kind, part.value, canvas, x, cellY, right, bottom);
                                    }
                                }
                            } else {
                                // A disabled cell is covered by a background rectangle that also
                                // swallows its surrounding dividers.
                                canvas.drawRect(x - dividerWidth, cellY - dividerHeight, right + dividerWidth, bottom + dividerHeight, backgroundPaint);
                            }

                            // Remembered so the hidden-cell pass below runs only when at least one
                            // hidden cell was in the drawn range.
                            if (cell.hidden && !hasHidden) {
                                hasHidden = true;
                            }
                        }

                        x = right + this.dividerWidth;
                    }

                    cellY = bottom + this.dividerHeight;
                }
            } finally {
                CanvasHelper.end();
            }

            canvas.clipRect(0, 0, viewWidth, viewHeight, CLIP_OP);

            final Chart chart = ((ChartToolsFragment) dataSource).chart;
            // Grid lines and scale backgrounds need chart flag 1, or no chart at all.
            final boolean drawGrid = chart == null || chart.hasFlag(1L);

            if (drawGrid) {
                int lineX = beginX;

                // Vertical lines are drawn one row segment at a time. There is one line more than
                // the drawn columns; the last is the right border.
                for (int x = beginColumn; x <= endColumn + 1; ++x) {
                    int top = beginY;
                    int bottom = top + this.cellStepY;

                    boolean hlCol = x == highlightColumn;
                    boolean hlColLeftPrev = x - 1 == highlightColumn;
                    final Paint color = pickPaint(x, hlCol, hlColLeftPrev, highlightColumns);

                    for (int row = beginRow; row <= endRow; ++row) {
                        // A segment is skipped in two cases. First, when x is neither 0 nor
                        // endColumn, a chart exists, and isInBounds(x - 1, row) is false. Second,
                        // when x < columnCount, the line is not highlighted, and either there is
                        // no chart or canMoveTo(chart, x, row, 1) is false.
                        if (!(x != 0 && x != endColumn && chart != null && !chart.isInBounds(x - 1, row)
                                || x < columnCount && !hlCol && !hlColLeftPrev
                                    && (chart == null || !AppHelpers.canMoveTo(chart, x, row, 1)))) {
                            // Highlighted lines are twice as thick and grow into the highlighted
                            // column: its left line extends right, and its right line starts one
                            // divider further left. With dividerWidth 2, the left line covers
                            // lineX to lineX + 3.
                            int offset = lineX - (hlColLeftPrev ? dividerWidth : 0);
                            int width = dividerWidth + (hlCol || hlColLeftPrev ? dividerWidth : 0);

                            // Each drawLine uses the paint's default zero stroke width, a
                            // one-pixel hairline, so thickness comes from repeating the line once
                            // per pixel.
                            for (int i = 0; i < width; ++i) {
                                canvas.drawLine(offset + i, top, offset + i, bottom, color);
                            }
                        }

                        top = bottom;
                        bottom = top + this.cellStepY;
                    }

                    lineX = lineX + this.cellStepX;
                }

                int lineY = beginY;

                for (int y = beginRow; y <= endRow + 1; ++y) {
                    int right = beginX + this.cellStepX;
                    boolean hlRow = y == highlightRow;
                    boolean hlRowAboveNext = y - 1 == highlightRow;
                    // Horizontal lines pass the opposite highlight direction, so pickPaint marks
                    // them only when the highlight applies to rows.
                    final Paint color = pickPaint(y, hlRow, hlRowAboveNext, !highlightColumns);
                    int left = beginX;

                    for (int x = beginColumn; x <= endColumn; ++x) {
                        // A row segment is drawn only for the bottom border (y >= rowCount), for a
                        // highlighted line, or where canMoveTo with direction 2 is true. With no
                        // chart, only the first two cases apply.
                        if (y >= rowCount || hlRow || hlRowAboveNext
                                || chart != null && AppHelpers.canMoveTo(chart, x, y, 2)) {
                            int offset = lineY - (hlRowAboveNext ? dividerHeight : 0);
                            int height = (hlRow || hlRowAboveNext ? dividerHeight : 0) + dividerHeight;
                            for (int i = 0; i < height; ++i) {
                                canvas.drawLine(left, offset + i, right, offset + i, color);
                            }
                        }

                        left = right;
                        right = left + this.cellStepX;
                    }

                    lineY = lineY + this.cellStepY;
                }
            }

            // Hidden cells get bars in selectedPaint. Cells one row and one column past the drawn
            // range are probed as well. canMoveToFlag directions 1 to 4 choose bars on the cell's
            // left, top, right and bottom edges.
            if (hasHidden) {
                int top = beginY;
                int bottom = beginY + cellStepY;

                for (int y = beginRow; y <= endRow + 1; ++y) {
                    int left = beginX;
                    int right = beginX + cellStepX;

                    for (int x = beginColumn; x <= endColumn + 1; ++x) {
                        final Cell ce = ((ChartToolsFragment) dataSource).getCellAt(x, y);

                        if (ce != null && ce.hidden && chart != null) {
                            if (AppHelpers.canMoveToFlag(chart, x, y, 1)) {
                                // Each bar starts markInset (or markInsetAlt) outside its edge and
                                // is markWidth or markHeight pixels thick. It runs from the cell's
                                // near side to one divider plus the other inset past its far side.
                                int offsetLeft = left - markInset;
                                int offsetEnd = dividerHeight + bottom + markInsetAlt;

                                for (int i = 0; i < markWidth; ++i) {
                                    canvas.drawLine(offsetLeft + i, top, offsetLeft + i, offsetEnd, selectedPaint);
                                }
                            }

                            if (AppHelpers.canMoveToFlag(chart, x, y, 2)) {
                                int offsetTop = top - markInsetAlt;
                                int offsetEnd = dividerWidth + right + markInset;

                                for (int i = 0; i < markHeight; ++i) {
                                    canvas.drawLine(left, offsetTop + i, offsetEnd, offsetTop + i, selectedPaint);
                                }
                            }

                            if (AppHelpers.canMoveToFlag(chart, x, y, 3)) {
                                int offsetRightLeft = right - markInset;
                                int offsetEnd = dividerHeight + bottom + markInsetAlt;

                                for (int i = 0; i < markWidth; ++i) {
                                    canvas.drawLine(offsetRightLeft + i, top, offsetRightLeft + i, offsetEnd, selectedPaint);
                                }
                            }

                            if (AppHelpers.canMoveToFlag(chart, x, y, 4)) {
                                int offsetTopStart = bottom - markInsetAlt;
                                int offsetEnd = dividerWidth + right + markInset;

                                for (int i = 0; i < markHeight; ++i) {
                                    canvas.drawLine(left, offsetTopStart + i, offsetEnd, offsetTopStart + i, selectedPaint);
                                }
                            }
                        }

                        left = right;
                        right += cellStepX;
                    }

                    top = bottom;
                    bottom += cellStepY;
                }
            }

            // Scales need chart flag 2; their band backgrounds appear only when the grid is drawn.
            if (chart != null && chart.hasFlag(2L)) {
                if (drawGrid) {
                    canvas.drawRect(sidebar, scaleBackgroundPaint);
                    canvas.drawRect(footer, scaleBackgroundPaint);
                }

                int label = labelStep;

                int row = beginRow;
                // Each row number's baseline is the bottom of the cell minus one divider. The text
                // is right-aligned one divider inside the band.
                int y = beginY + cellHeight - dividerHeight;
                int text = sidebar.right - dividerWidth;

                while (row <= endRow) {
                    // Rows count from the bottom, so the last row is 1.
                    int l = rowCount - row;

                    // Labelled rows are 1, the top row, and multiples of 5 except the one directly
                    // under the top. Example: 12 rows label 12, 10, 5 and 1; 11 rows label 11, 5
                    // and 1, since 10 is rowCount - 1 there.
                    if (l == 1 || l % 5 == 0 && l != rowCount - 1 || l == rowCount) {
                        int num = l;
                        if (label > 1) {
                            num = 1 + (l - 1) * label;
                        }
                        String sText = String.valueOf(num);
                        float len = measureText(scalePaint, sText);

                        canvas.drawText(sText, text - len, y, scalePaint);
                    }
                    if (drawGrid) {
                        // Row dividers are drawn across the band at each row's top, dividerHeight
                        // pixels thick.
                        for (int offsetStart = 0; offsetStart < dividerHeight; ++offsetStart) {
                            int start = y - cellHeight + dividerHeight + offsetStart;

                            canvas.drawLine(sidebar.left, start, sidebar.right, start, this.dividerPaint);
                        }
                    }
                    ++row;
                    y += cellStepY;
                }

                int column = beginColumn;
                int x = beginX + cellStepX;

                // These locals shadow the scroll offsets. Here offsetX is the y of the rotation
                // pivot, half a label height above the footer bottom, and offsetY is a horizontal
                // shift applied before rotation.
                float offsetX = footer.bottom - labelHeight / 2f;
                float offsetY = labelHeight / 2f - this.dividerWidth - this.dividerWidth / 2f;

                while (column <= endColumn) {
                    // Columns count from the right and follow the same label rule as rows;
                    // labelStep does not apply to them.
                    int c = columnCount - column;

                    if (c == 1 || c % 5 == 0 && c != columnCount - 1 || c == columnCount) {
                        canvas.save();
                        try {
                            String ss = String.valueOf(c);
                            Rect bounds = new Rect();

                            scalePaint.getTextBounds(ss, 0, ss.length(), bounds);

                            float px = x - cellWidth / 2f;

                            // Each number is rotated by -90 degrees about the column centre, so it
                            // reads from bottom to top. save and restore in finally undo the
                            // rotation.
                            canvas.rotate(-90, px, offsetX);
                            canvas.drawText(ss, px + offsetY - bounds.right + bounds.left, footer.bottom - (labelHeight - bounds.bottom + bounds.top) / 2f, scalePaint);
                        } finally {
                            canvas.restore();
                        }
                    }

                    if (drawGrid) {
                        // Footer dividers go at each column's left edge; the last column also gets
                        // one at its right edge, below.
                        for (int offsetStart = 0; offsetStart < dividerWidth; ++offsetStart) {
                            float start = x - cellStepX + offsetStart;

                            canvas.drawLine(start, footer.top, start, footer.bottom, this.dividerPaint);
                        }
                    }

                    x += this.cellStepX;

                    if (column == endColumn && drawGrid) {
                        for (int offsetStart = 0; offsetStart < dividerWidth; ++offsetStart) {
                            float start = x - cellStepX + offsetStart;

                            canvas.drawLine(start, footer.top, start, footer.bottom, this.dividerPaint);
                        }
                    }

                    ++column;
                }

                // Blanks the corner square where the row-number band meets the footer.
                canvas.drawRect(sidebar.left, sidebar.bottom, sidebar.right, footer.bottom, this.backgroundPaint);
            }
        }
    }

    /**
     * Looks up the cell at a point such as pointToCell returns, through the same
     * ChartToolsFragment lookup that drawChart uses.
     */
    public Cell getCell(Point location) {
        return ((ChartToolsFragment) dataSource).getCellAt(location.x, location.y);
    }

    /**
     * Farbe f&uuml;r kleine Markierung oder Linie
     *
     * @param index   Linie oder Zelle
     * @param current ist gerade diese Zelle oder Linie selektiert
     * @param after   ist die vorangehende Zelle oder Linie selektiert
     * @param active  gilt die Markierung f&uuml;r diese Richtung der Linien
     * @return Farbe
     */
    public Paint pickPaint(int index, boolean current, boolean after, boolean active) {
        final Paint ret;

        // For the line at the highlight or just after it: black when the highlight is for the
        // other direction. Otherwise, green for the line on the highlighted side (current with
        // highlightLeft, after without it) and black for the other, or red for both when
        // highlighting is not allowed.
        if (current || after) {
            if (!active) {
                ret = blackPaint;
            } else if (allowHighlight) {
                if (current && highlightLeft || after && !highlightLeft) {
                    ret = greenPaint;
                } else {
                    ret = blackPaint;
                }
            } else {
                ret = redPaint;
            }
        } else if (!active || allowHighlight) {
            ret = dividerPaint;
        } else if (highlightLeft) {
            // In that case the range lines turn red. With highlightLeft, these are the
            // highlightRange - 1 lines before the highlight: column 10 with range 3 colours 8 and
            // 9. Otherwise they are the range lines after it, here 11 to 13.
            if (index < (highlightColumns ? highlightColumn : highlightRow) &&
                    index > (highlightColumns ? highlightColumn : highlightRow) - highlightRange) {
                ret = redPaint;
            } else {
                ret = dividerPaint;
            }
        } else if (index > (highlightColumns ? highlightColumn : highlightRow) &&
                index <= (highlightColumns ? highlightColumn : highlightRow) + highlightRange) {
            ret = redPaint;
        } else {
            ret = dividerPaint;
        }

        return ret;
    }

    /**
     * Berechnung aller Maße und Metriken innerhalb des Diagramms
     */
    public void updateMetrics() {
        // Base sizes and paints are built only on the first call. Pixel sizes are recomputed on
        // every call from zoom, so a zoom change takes effect at the next draw or hit test.
        final Resources res = this.resources;
        final boolean createPaint = res == null;
        final Context ctx = context;

        if (createPaint) {
            this.resources = ctx.getResources();
            TypedValue tv = new TypedValue();
            this.resources.getValue(R.dimen.resFactor, tv, true);
            final float resFactor = tv.getFloat();
            baseCellSize = this.resources.getDimension(R.dimen.cell_size) / resFactor;
            baseDividerSize = this.resources.getDimension(R.dimen.divider_size) / resFactor;
        }

        float width = zoom * baseCellSize;

        cellWidth = KnittingChartRenderer.dpToPx(ctx, width, true);
        cellHeight = KnittingChartRenderer.dpToPx(ctx, width, false);
        // Dividers stay at least 1 pixel wide, whatever dpToPx returns.
        dividerWidth = Math.max(1, KnittingChartRenderer.dpToPx(ctx, baseDividerSize, true));
        dividerHeight = Math.max(1, KnittingChartRenderer.dpToPx(ctx, baseDividerSize, false));
        // The step from one cell's grid line to the next is one cell plus one divider; a cell of
        // 24 and a divider of 1 give 25.
        cellStepX = cellWidth + dividerWidth;
        cellStepY = cellHeight + dividerHeight;
        // get size for markers
        float markSize = baseDividerSize + baseDividerSize;

        markWidth = Math.max(1, KnittingChartRenderer.dpToPx(ctx, markSize, true));
        markHeight = Math.max(1, KnittingChartRenderer.dpToPx(ctx, markSize, false));
        float markOffset = baseDividerSize / 2f;
        markInset = Math.max(1, KnittingChartRenderer.dpToPx(ctx, markOffset, true));
        markInsetAlt = Math.max(1, KnittingChartRenderer.dpToPx(ctx, markOffset, false));

        if (createPaint) {
            backgroundPaint = new Paint();
            backgroundPaint.setColor(Color.WHITE);

            dividerPaint = new Paint();
            dividerPaint.setColor(ContextCompat.getColor(ctx, R.color.colorDividerBackground));

            greenPaint = new Paint();
            greenPaint.setColor(ContextCompat.getColor(ctx, R.color.colorDividerBackgroundGreen));

            redPaint = new Paint();
            redPaint.setColor(ContextCompat.getColor(ctx, R.color.colorDividerBackgroundRed));

            blackPaint = new Paint();
            blackPaint.setColor(ContextCompat.getColor(ctx, R.color.colorDividerBackgroundBlack));

            scalePaint = new TextPaint();
            scalePaint.setColor(ContextCompat.getColor(ctx, R.color.colorScale));
            scalePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

            scaleBackgroundPaint = new Paint();
            scaleBackgroundPaint.setColor(ContextCompat.getColor(ctx, R.color.colorScaleBackground));

            selectedPaint = new Paint();
            selectedPaint.setColor(ContextCompat.getColor(ctx, R.color.colorSelected));
        }

        // Scale digits are as tall as a cell. The width of one digit, taken as the width of "8"
        // plus 0.5, sets the band sizes.
        scalePaint.setTextSize(cellHeight);
        final float charWidth = measureText(scalePaint, "8") + 0.5f;

        // Width of the widest row number, the top row's 1 + (rowCount - 1) * step, as its digit
        // count times charWidth. Example: 120 rows with step 2 give 239, three digits wide.
        int from = Math.round(String.valueOf((rowCount * Math.max(1, labelStep)) - (Math.max(1, labelStep) - 1)).length() * charWidth);
        // Column numbers are rotated, so their digit count sets the footer height.
        labelHeight = Math.round(charWidth * String.valueOf(columnCount).length());
        final Chart chart = ((ChartToolsFragment) dataSource).chart;
        boolean cmd = chart != null && chart.hasFlag(2L);

        labelWidth = cmd ? from + dividerWidth : 0;
        labelOffset = cmd ? (dividerHeight + labelHeight) : 0;
        // Content spans every cell step plus the closing divider and the label bands. setOffset,
        // and the centring in drawChart and pointToCell, compare it with the view size.
        contentWidth = (this.columnCount * cellStepX) + dividerWidth + labelWidth;
        contentHeight = (this.rowCount * cellStepY) + dividerHeight + labelOffset;
    }

    /**
     * Clamps the scroll on each axis to the range from -minStep to content minus view plus
     * minStep, and redraws only on change. Example: content 1000, view 400 and minStep 20 allow
     * -20 to 620. When the content is smaller than the view, the lower bound wins: content 300,
     * view 400 and minStep 0 force 0. Content sizes come from the last updateMetrics call.
     */
    public void setOffset(float x, float y, int minStep) {
        synchronized (this) {
            x = Math.max(-minStep, Math.min(x, contentWidth - viewWidth + minStep));
            y = Math.max(-minStep, Math.min(y, contentHeight - viewHeight + minStep));

            if (offsetX != x || offsetY != y) {
                offsetX = x;
                offsetY = y;

                redraw();
            }
        }
    }

    /**
     * Stores the highlighted column and row lines, then redraws. When both match the current ones,
     * nothing is stored, so a new range on its own is not applied.
     */
    public void setHighlight(int left, int right, int range) {
        if (highlightColumn != left || highlightRow != right) {
            highlightColumn = left;
            highlightRow = right;
            highlightRange = range;

            redraw();
        }
    }

    /**
     * Only stores zoom and redraws; updateMetrics computes the new cell size during the next draw.
     */
    public void setZoom(float zoom) {
        synchronized (this) {
            if (this.zoom != zoom) {
                this.zoom = zoom;

                redraw();
            }
        }
    }

    /**
     * On a size change, offsets beyond the new scroll limit are pulled back through setOffset with
     * no overscroll, which also redraws. Otherwise a plain redraw runs. The limit uses content
     * sizes from the last updateMetrics call.
     */
    public void setViewSize(int width, int height) {
        synchronized (this) {
            if (viewWidth != width || viewHeight != height) {
                viewWidth = width;
                viewHeight = height;
                if (offsetX > contentWidth - viewWidth
                        || offsetY > contentHeight - viewHeight) {
                    setOffset(offsetX, offsetY, 0);
                } else {
                    redraw();
                }
            }
        }
    }

    /**
     * Opens a batch, possibly nested. Only the outermost call clears dirty, so endUpdate reports
     * just the redraws requested since then.
     */
    public void beginUpdate() {
        synchronized (this) {
            if (lockCount == 0) {
                dirty = false;
            }

            ++lockCount;
        }
    }
}
