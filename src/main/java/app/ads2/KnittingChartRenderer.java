/*
 * Renders a knitting chart of cells into a PNG bitmap sized to a requested pixel extent and writes
 * it to a file. computeLayout stores the cell, gap, label and bitmap sizes in static fields, and
 * drawChart reads them right after calling it. Layout and drawing therefore share state and must
 * run in that order, and overlapping calls would overwrite each other's sizes. drawChart draws the
 * cells through CanvasHelper, then optional number bars on the right and bottom, then divider
 * lines; writeChart wraps it in a file stream and deletes empty results. The saving helpers choose
 * sizes from the display and a cached GPU texture limit.
 */
package app.ads2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.opengl.GLES10;
import android.os.Build;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.internal.ads.ze_2;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;

import app.util.StandardUtils;
import app.widgets.CellBorderStyle;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;
import app.chart.Cell;
import app.chart.CellPart;
import app.chart.Grid;
import app.chart2.CanvasHelper;
import app.chart2.ChartRenderer;
import app.chart.Chart;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public abstract class KnittingChartRenderer {
    /**
     * Largest texture side in pixels, cached by getMaxTextureSize; zero or less means it has not
     * been obtained yet.
     */
    public static int maxTextureSize;
    /**
     * Set by getThumbnailSize, which fills smallSize and largeSize in the same pass, so all three
     * stay zero until that method has succeeded once.
     */
    public static int thumbnailSize;
    public static int smallSize;
    public static int largeSize;
    /**
     * Cell counts from the last computeLayout, including the extra label column and row when
     * labels are on.
     */
    public static int columnCount;
    public static int rowCount;
    /**
     * Pixel sizes written by computeLayout and read by drawChart and drawDividerSegments; stepSize
     * is one cell plus one gap.
     */
    public static float cellSize;
    public static float gapSize;
    public static float stepSize;
    public static float labelSize;
    public static int bitmapWidth;
    public static int bitmapHeight;
    /**
     * Cached on the first dpToPx call and reused afterwards, even when a different context is
     * passed later.
     */
    public static DisplayMetrics displayMetrics;

    /**
     * Fits the chart to maxSize along the columns when byCols is set, otherwise along the rows;
     * the other side follows from the same step. Example without labels: 10 columns and maxSize
     * 525 give a cellSize of 525 / 10.55 ≈ 49.76, a gap of ≈ 2.49, a step of ≈ 52.25 and a width
     * of round(522.5 + 2.49) = 525.
     */
    public static final void computeLayout(final int targetColCount, final int targetRowCount, boolean force,
                                         final int maxSize, boolean byCols, boolean labels, int visibleStitchMultiplier) {
        /*
          0.05gap +-------+0.05gap+-------+0.05gap+-------+0.05gap+-------+0.05gap+-------+0.05gap+
                  |       |       |       |       |       |       |       |       |       |       |
                  |       |       |       |       |       |       |       |       |       |       |
                  |       |       |       |       |       |       |       |       |       |       |
                  |       |       |       |       |       |       |       |       |       |       |
                  +-------+       +-------+       +-------+       +-------+       +-------+       +
        */
        KnittingChartRenderer.columnCount = targetColCount + (labels ? 1 : 0);
        // These static counts include the label cell, while the fitting below uses the counts
        // without it.
        KnittingChartRenderer.rowCount = targetRowCount + (labels ? 1 : 0);
        // n cells with a gap of 0.05 cells before each cell and one after the last one
        KnittingChartRenderer.cellSize = (float) maxSize / ((byCols ? KnittingChartRenderer.columnCount : KnittingChartRenderer.rowCount) * 1.05f + 0.05f);
        KnittingChartRenderer.gapSize = cellSize * 0.05f;
        // margin is the gap after the last cell; with labels, one more gap is added for the space
        // beside the label bar.
        float margin = gapSize;

        KnittingChartRenderer.labelSize = 0f;
        if (labels) {
            // Largest row number printed in the right bar; a multiplier below 1 counts as 1.
            // Example: 20 rows with multiplier 2 give 40 - 1 = 39, the same value the row labels
            // in drawChart print for the top row.
            int maxLabel = (targetRowCount * Math.max(1, visibleStitchMultiplier)) - (Math.max(1, visibleStitchMultiplier) - 1);

            // One cell wide when both counts are zero and there is nothing to measure.
            KnittingChartRenderer.labelSize = cellSize;

            if (maxLabel > 0 || targetColCount > 0) {
                // Allows 0.6 cell per digit of the longest number. Example: 39 rows against 10
                // columns gives "39", so 1.2 cells.
                KnittingChartRenderer.labelSize = String.valueOf(Math.max(maxLabel, targetColCount)).length() * 0.6f * cellSize;
            }

            // The cell size is fitted again to the space left after the label bar and one gap.
            KnittingChartRenderer.cellSize = ((float) maxSize - labelSize - gapSize) / ((byCols ? targetColCount : targetRowCount) * 1.05f + 0.05f);
            KnittingChartRenderer.gapSize = cellSize * 0.05f;

            // The label bar absorbs the remainder, so that along the fitted side the cells with
            // their gaps, two more gaps and the label bar add up to exactly maxSize.
            KnittingChartRenderer.labelSize = (float) maxSize - (cellSize + gapSize) * (byCols ? targetColCount : targetRowCount) - gapSize - gapSize;
            margin += gapSize;
        }

        // The same step is used on both axes, so the bitmap keeps the proportion of the column and
        // row counts.
        KnittingChartRenderer.stepSize = cellSize + gapSize;
        KnittingChartRenderer.bitmapWidth = Math.round(stepSize * targetColCount + labelSize + margin);
        KnittingChartRenderer.bitmapHeight = Math.round(stepSize * targetRowCount + labelSize + margin);

        // The texture limit is applied only on request; drawChart always asks for it.
        if (force) {
            final int maxAllowedSize = Math.max(KnittingChartRenderer.bitmapWidth, KnittingChartRenderer.bitmapHeight);

            if (maxTextureSize <= 0) {
                // The return value is not needed because the cached field is read below; if no
                // positive size is obtained, the field stays non-positive and the check below
                // skips scaling.
                getMaxTextureSize(maxTextureSize);
            }

            // Limit to the largest texture size
            if (maxTextureSize > 0 && maxAllowedSize > maxTextureSize) {
                // Fit large side to max texture size
                float ratio = maxTextureSize / (float) maxAllowedSize;

                // Both sides and the drawing scale by the same ratio, and min keeps rounding from
                // going one pixel over. Example: 5000 x 3000 with a limit of 4096 gives a ratio of
                // 0.8192 and a bitmap of 4096 x 2458.
                KnittingChartRenderer.bitmapWidth = Math.min(Math.round(KnittingChartRenderer.bitmapWidth * ratio), maxTextureSize);
                KnittingChartRenderer.bitmapHeight = Math.min(Math.round(ratio * KnittingChartRenderer.bitmapHeight), maxTextureSize);
                // The drawing sizes shrink by the same ratio so that the drawing still fills the
                // reduced bitmap.
                KnittingChartRenderer.cellSize *= ratio;
                KnittingChartRenderer.gapSize *= ratio;
                KnittingChartRenderer.labelSize *= ratio;
                KnittingChartRenderer.stepSize *= ratio;
            }
        }
    }

    /**
     * Uses the shortest row as the column count, so a ragged row is never indexed past its end. A
     * count mismatch with the targets is only logged. Empty input returns before anything is
     * written, which leaves the stream empty for writeChart to detect.
     */
    public static final void drawChart(final Context context, final FileOutputStream fos, final int targetColCount, final int targetRowCount,
                                       final Grid grid, final Cell[][] newCells, final int maxSize,
                                       final boolean labels, final boolean mainChart, int visibleStitchMultiplier) {
        /*
          0.05gap +-------+0.05gap+-------+0.05gap+-------+0.05gap+-------+0.05gap+-------+0.05gap+
                  |       |       |       |       |       |       |       |       |       |       |
                  |       |       |       |       |       |       |       |       |       |       |
                  |       |       |       |       |       |       |       |       |       |       |
                  |       |       |       |       |       |       |       |       |       |       |
                  +-------+       +-------+       +-------+       +-------+       +-------+       +
        */

        // check whether newCells has the target size
        int colCount = 0;

        if (newCells != null && newCells.length > 0) {
            int minColCount = Integer.MAX_VALUE;

            for (Cell[] row : newCells) {
                minColCount = Math.min(minColCount, row.length);
            }

            colCount = minColCount;
        }

        // This local count shadows the static field; the static one may include the label row and
        // is read explicitly as KnittingChartRenderer.rowCount in the divider code.
        final int rowCount = newCells.length;

        if (targetColCount != colCount || targetRowCount != rowCount) {
            LogUtils.logError("w8", String.format(Locale.ENGLISH, "Index mismatch - colCount: %d; localColCount: %d; rowCount: %d; localRowCount: %d", targetColCount, colCount, targetRowCount, rowCount));
        }

        if (colCount <= 0 || rowCount <= 0) {
            return;
        }

        // Every size used below comes from the static fields set by this call, with the width
        // fitted to maxSize and capped by the texture limit.
        KnittingChartRenderer.computeLayout(colCount, rowCount, true, maxSize, true, labels, visibleStitchMultiplier);

        try {
            Bitmap bmRegular = Bitmap.createBitmap(KnittingChartRenderer.bitmapWidth, KnittingChartRenderer.bitmapHeight, Bitmap.Config.ARGB_8888);

            if (bmRegular == null) {
                LogUtils.logError("w8", "Bitmap.createBitmap() returns null!");
                // Turns a null bitmap into an exception, so that the outer catch logs the chart
                // and bitmap sizes.
                throw new NullPointerException("Bitmap.createBitmap() returns null!");
            }

            try {
                final Canvas canvasRegular = new Canvas(bmRegular);
                final Paint paintWhite = new Paint();
                paintWhite.setColor(Color.WHITE);
                // The white background shows through the gaps and is the colour used to blank
                // disabled cells and divider segments.
                canvasRegular.drawRect(0, 0, KnittingChartRenderer.bitmapWidth, KnittingChartRenderer.bitmapHeight, paintWhite);

                // CanvasHelper keeps offsets and the gap in static fields that drawCell and
                // drawPart read, so they are reset before begin.
                CanvasHelper.offsetX = 0;
                CanvasHelper.offsetY = 0;
                CanvasHelper.gap = KnittingChartRenderer.gapSize;
                // bottom starts at stepSize, which equals the gap plus one cell, the lower edge of
                // the first row.
                float left = KnittingChartRenderer.gapSize, top = KnittingChartRenderer.gapSize, right, bottom = stepSize;

                // begin and end bracket all cell drawing, and the finally block makes end run even
                // when a draw throws.
                CanvasHelper.begin();

                try {
                    for (Cell[] row : newCells) {
                        // i holds the last column covered by a spanning cell. Example: a span of 3
                        // at column 2 sets i to 4, so columns 3 and 4 skip the cell background but
                        // still draw their parts.
                        int i = -1;
                        left = KnittingChartRenderer.gapSize;

                        for (int col = 0; col < colCount; col++) {
                            Cell cell = row[col];

                            right = left + cellSize;

                            if (col > i) {
                                CellBorderStyle borderStyle = cell.getType();
                                CanvasHelper.drawCell(context, borderStyle, cell.value, cell.weight, canvasRegular, left, top, right, bottom);
                                // A span of 1 sets i to col, so the next column draws normally.
                                i = col + borderStyle.getSpan() - 1;
                            }

                            final boolean active = cell.enabled;

                            if (active) {
                                for (final CellPart cellPart : cell.parts) {
                                    if (cellPart.active) {
                                        CanvasHelper.drawPart(context, cellPart.kind, cellPart.value, canvasRegular, left, top, right, bottom);
                                    }
                                }
                            } else {
                                // A disabled cell is painted white together with its surrounding
                                // gap, which also covers the neighbouring borders that reach into
                                // that gap.
                                canvasRegular.drawRect(left - KnittingChartRenderer.gapSize, top - KnittingChartRenderer.gapSize, right + KnittingChartRenderer.gapSize, bottom + KnittingChartRenderer.gapSize, paintWhite);
                            }

                            left += stepSize;
                        }

                        top += stepSize;
                        bottom += stepSize;
                    }
                } finally {
                    CanvasHelper.end();
                }

                if (labels) {
                    final Paint paint = new Paint();
                    paint.setColor(ContextCompat.getColor(context, R.color.colorScaleBackground));

                    final TextPaint textPaint = new TextPaint();
                    textPaint.setColor(ContextCompat.getColor(context, R.color.colorScale));
                    textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

                    textPaint.setTextSize(cellSize);

                    // The right bar starts just after the last column.
                    left = stepSize * colCount + gapSize;
                    right = left + labelSize;
                    top = gapSize;
                    bottom = stepSize * rowCount + gapSize - gapSize;

                    // right bar
                    canvasRegular.drawRect(left, top, right, bottom, paint);

                    // The text size equals cellSize, and the first baseline sits inside the first
                    // row, two gaps above its lower edge.
                    float baseY = cellSize - gapSize - gapSize + top;

                    for (int i = 0; i < rowCount; i++) {
                        int val = rowCount - i;
                        int mod = (val % 5);

                        // Rows are numbered from the bottom, so i = 0 is the top row with val =
                        // rowCount. The first, the last and every multiple of 5 are printed,
                        // except rowCount - 1. Example: 21 rows give 21, 15, 10, 5 and 1, and 20
                        // is skipped.
                        if (val == 1 || (mod == 0 && val != rowCount - 1) || val == rowCount) {
                            String str;

                            if (visibleStitchMultiplier > 1) {
                                // Maps the row number to a stitch row: row 3 with multiplier 2
                                // prints 5.
                                str = String.valueOf(((val - 1) * visibleStitchMultiplier + 1));
                            } else {
                                str = String.valueOf(val);
                            }

                            float width = ChartRenderer.measureText(textPaint, str);
                            // Right-aligns each number against the right edge of the bar.
                            canvasRegular.drawText(str, right - width, baseY, textPaint);
                        }

                        baseY += stepSize;
                    }

                    // bottom bar
                    left = gapSize;
                    right = stepSize * colCount + gapSize - gapSize;
                    top = stepSize * rowCount + gapSize;
                    bottom = top + labelSize;

                    canvasRegular.drawRect(left, top, right, bottom, paint);

                    // left moves to the right edge of the first column, so centerX below falls on
                    // the centre of each column.
                    left += cellSize;
                    final float baseLine = gapSize + gapSize + bottom;
                    // The rotation pivot lies half a bar height above the baseline.
                    final float pivotY = baseLine - labelSize / 2f;
                    final float offsetX = labelSize / 2f - gapSize;

                    for (int i = 0; i < colCount; i++) {
                        // Columns are numbered from right to left, so column 0 shows colCount; the
                        // same rule as for rows picks which numbers appear.
                        int val = colCount - i;
                        int mod = (val % 5);

                        if (val == 1 || (mod == 0 && val != colCount - 1) || val == colCount) {
                            // save and restore keep each rotation from carrying over to the next
                            // label.
                            canvasRegular.save();

                            try {
                                String str = String.valueOf(val);
                                Rect bounds = new Rect();
                                textPaint.getTextBounds(str, 0, str.length(), bounds);
                                float centerX = left - cellSize / 2f;
                                // column numbers are drawn vertically
                                canvasRegular.rotate(-90f, centerX, pivotY);
                                canvasRegular.drawText(str, centerX + offsetX - bounds.right + bounds.left,
                                        baseLine - (labelSize - bounds.bottom + bounds.top) / 2f, textPaint);
                            } finally {
                                canvasRegular.restore();
                            }
                        }

                        left += stepSize;
                    }
                }

                if (mainChart) {
                    final Paint dividerPaint = new Paint();
                    dividerPaint.setColor(ContextCompat.getColor(context, R.color.colorDividerBackground));

                    float labelOffset = 0f;
                    float x = 0f;

                    // vertical dividers
                    for (int col = 0; col <= KnittingChartRenderer.columnCount; col++) {
                        final boolean lastCol = col == KnittingChartRenderer.columnCount;

                        if (lastCol && labels) {
                            // From the last boundary on, the line shifts right by the extra width
                            // of the label bar beyond one cell.
                            labelOffset = labelSize - cellSize;
                        }

                        float y1 = 0f;
                        float y2 = stepSize + gapSize;

                        for (int row = 0; row < KnittingChartRenderer.rowCount; row++) {
                            final boolean lastRow = row == KnittingChartRenderer.rowCount - 1;

                            // A segment is considered at the outer edges, in the label row,
                            // without a grid, or when the cell left of the boundary is in bounds;
                            // with labels, the corner of the last column and last row is skipped.
                            if ((col == 0 || lastCol || (labels && lastRow) || grid == null || grid.isInBounds(col - 1, row))
                                    && (!lastCol || !lastRow || !labels)) {
                                if (labels && lastRow) {
                                    // The label row is taller than a cell, so its segment is
                                    // extended by the difference; y2 is reset for each column.
                                    y2 += labelSize - cellSize;
                                }

                                final boolean draw;

                                // Inside the chart, a line is drawn at column col only when
                                // grid.placeAt(col, row, 1) is true, or at the right edge when
                                // placeAt(col - 1, row, 3) is true. With a null grid none are
                                // drawn there. Label rows and columns always get the line.
                                if ((!labels || col < targetColCount) && (!labels || row < targetRowCount)
                                        && (col >= targetColCount || grid == null || !grid.placeAt(col, row, 1))) {
                                    draw = col == targetColCount && grid != null && grid.placeAt(col - 1, row, 3);
                                } else {
                                    draw = true;
                                }

                                if (draw) {
                                    float lineX = x + labelOffset;

                                    // The gap is drawn as one 1-pixel line per whole pixel it
                                    // spans. Example: a gap of 2.49 draws lines at n = 0, 1 and 2.
                                    for (int n = 0; n < gapSize; n++) {
                                        canvasRegular.drawLine(lineX, y1, lineX, y2, dividerPaint);
                                        lineX += 1f;
                                    }
                                }
                            }

                            y1 += stepSize;
                            y2 += stepSize;
                        }

                        x += stepSize;
                    }

                    // horizontal dividers
                    float endInset = gapSize;
                    float offsetY = 0f;
                    float lastRowY = 0f;
                    float y = 0f;

                    for (int row = 0; row <= KnittingChartRenderer.rowCount; row++) {
                        // The last boundary moves down by the extra height of the label row.
                        if (row == KnittingChartRenderer.rowCount && labels) {
                            offsetY = labelSize - cellSize;
                            endInset += labelSize;
                        }

                        // Draws the full-width divider first; drawDividerSegments then paints
                        // white over the parts along cells for which placeAt with side 2 is false.
                        for (int n = 0; n < gapSize; n++) {
                            float lineY = y + n + offsetY;
                            canvasRegular.drawLine(0f, lineY, bitmapWidth - endInset, lineY, dividerPaint);
                        }

                        // Compares with the local count without the label row, so the boundary
                        // below a label row gets no segments.
                        if (row < rowCount) {
                            drawDividerSegments(colCount, grid, newCells, row, 2, y, endInset, offsetY, canvasRegular, paintWhite);
                        }

                        y += stepSize;

                        // lastRowY ends as the lower boundary of the last cell row.
                        if (row == rowCount - 1) {
                            lastRowY = y;
                        }
                    }

                    // Without labels, that lower boundary is blanked along cells for which placeAt
                    // with side 4 is false.
                    if (lastRowY > 0f && !labels) {
                        drawDividerSegments(colCount, grid, newCells, rowCount - 1, 4, lastRowY, endInset, offsetY, canvasRegular, paintWhite);
                    }
                }

                // PNG is lossless, so the quality argument of 0 has no effect on the output.
                bmRegular.compress(Bitmap.CompressFormat.PNG, 0, fos);
            } finally {
                // recycle in the finally block frees the pixel memory even when drawing or
                // compressing fails.
                bmRegular.recycle();
            }
        } catch (Throwable e) {
            Locale locale = Locale.ENGLISH;
            LogUtils.logError("w8", String.format(locale, "Chart size - c: %d; r: %d", colCount, rowCount));
            LogUtils.logError("w8", String.format(locale, "Bitmap size - w: %d; h: %d", bitmapWidth, bitmapHeight));
            LogUtils.logException("w8", e);
        }
    }

    /**
     * Returns true only when a non-empty file was written; non-positive target counts return false
     * without touching the file.
     */
    public static final boolean writeChart(final Context context, final File file, final int targetColCount, final int targetRowCount,
                                           final Grid grid, final Cell[][] newCells, final int maxSize,
                                           final boolean labels, final boolean mainChart, int visibleStitchMultiplier) {
        if (targetColCount > 0 && targetRowCount > 0) {
            try {
                // Opening the stream creates or truncates the file, so any earlier image is
                // replaced.
                FileOutputStream fos = new FileOutputStream(file);

                try {
                    drawChart(context, fos, targetColCount, targetRowCount, grid, newCells, maxSize, labels, mainChart, visibleStitchMultiplier);
                    fos.flush();
                } finally {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        LogUtils.logException("w8", e);
                    }
                }

                // An empty file means nothing was drawn, so it is removed to be rendered again.
                // drawChart returns early on empty cells and logs its own errors.
                if (file.length() == 0) {
                    file.delete();
                    return false;
                }

                return true;
            } catch (IOException e) {
                LogUtils.logException("w8", e);
                return false;
            }
        }

        return false;
    }

    public static final boolean saveChartImages(final Context context, final String dir, final String name, final int targetColCount,
                                                final int targetRowCount, final Grid grid, final Cell[][] newCells) {
        // The thumbnail goes first because getThumbnailSize fills largeSize and smallSize, which
        // the next two calls read. All three images are attempted even if one of them fails.
        boolean regular = saveChartImage(context, dir, name, targetColCount, targetRowCount, grid, newCells, getThumbnailSize(context));
        boolean large = saveChartImage(context, dir, StandardUtils.formatUnderscore(name, "large"), targetColCount, targetRowCount, grid, newCells, largeSize);
        boolean small = saveChartImage(context, dir, StandardUtils.formatUnderscore(name, "small"), targetColCount, targetRowCount, grid, newCells, smallSize);
        return regular && large && small;
    }

    public static final boolean saveChartImage(final Context context, final String dir, final String name, final int targetColCount,
                                               final int targetRowCount, final Grid grid, final Cell[][] newCells, final int maxSize) {
        // Labels are off and dividers on; the row step from resources only affects the labels, so
        // it has no effect here.
        return writeChart(context, new File(dir, StandardUtils.concatIfNotEmpty(name, ".png")), targetColCount, targetRowCount, grid, newCells,
                maxSize, false, true, context.getResources().getInteger(R.integer.def_knitting_row_step));
    }

    /**
     * Builds a one-row chart from three split inputs and caches its image in the cache directory
     * under a key built from the inputs. The key, the line count and the absolute path are stored
     * on the returned object, which is returned even when rendering fails.
     */
    public static final ze_2 createChartFile(final BaseActivity activity, final String first, final String second, final String third,
                                           final int count, final boolean refreshStale) {
        String[] firstParts = ChartUtils.splitOrDefault(first);
        String[] secondParts = ChartUtils.splitOrDefault(second);
        String[] thirdParts = ChartUtils.splitOrDefault(third);
        ze_2 preview = new ze_2();
        preview.q = ChartUtils.buildKey(firstParts, secondParts, thirdParts, count);
        ArrayList list = ChartUtils.createLines(firstParts, secondParts, thirdParts, count);
        preview.Y = list.size();
        File cacheDir = activity.getCacheDir();
        File file = new File(cacheDir, StandardUtils.concatIfNotEmpty(preview.q, ".png"));
        preview.X = file.getAbsolutePath();

        // render again if missing or, on request, older than one day
        if (!file.isFile() || refreshStale && System.currentTimeMillis() - file.lastModified() > 86400000L) {
            Chart table = ChartUtils.createTable(list);
            Resources resources = activity.getResources();
            TypedValue value = new TypedValue();
            resources.getValue(R.dimen.resFactor, value, true);
            float factor = value.getFloat();
            // The dimensions are divided by the factor before dpToPx converts them back to pixels.
            float cellDp = resources.getDimension(R.dimen.cell_size) / factor;
            float dividerDp = resources.getDimension(R.dimen.divider_size) / factor;
            // The width is one cell plus one divider per line and one more divider. Example:
            // cellDp 20, dividerDp 1 and 10 lines give 211 dp, which is 422 px at an xdpi of 320.
            // The boolean result is ignored.
            saveChartImage(activity, cacheDir.getAbsolutePath(), preview.q, preview.Y, 1, table, table.getCells(),
                    dpToPx(activity, (cellDp + dividerDp) * preview.Y + dividerDp, true));
        }

        return preview;
    }

    /**
     * Scales by the physical xdpi or ydpi over 160 rather than by the density bucket, so results
     * follow the real screen resolution.
     */
    public static final int dpToPx(final Context context, final float dp, final boolean horizontal) {
        if (KnittingChartRenderer.displayMetrics == null) {
            KnittingChartRenderer.displayMetrics = context.getResources().getDisplayMetrics();
        }

        DisplayMetrics metrics = KnittingChartRenderer.displayMetrics;
        return Math.round((horizontal ? metrics.xdpi : metrics.ydpi) / 160.0f * dp);
    }

    /**
     * Creates a temporary 64 x 64 pbuffer surface and a GLES 1 context only to read the limit,
     * then tears everything down. A cached value is returned without a new query, whatever
     * fallback is passed.
     */
    public static final int getMaxTextureSize(final int fallback) {
        if (maxTextureSize <= 0) {
            try {
                EGL10 egl = (EGL10) EGLContext.getEGL();
                EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                egl.eglInitialize(display, new int[2]);
                // EGL_COLOR_BUFFER_TYPE = EGL_RGB_BUFFER, EGL_LEVEL = 0, EGL_SURFACE_TYPE = EGL_PBUFFER_BIT, EGL_NONE
                int[] configAttributes = {12351, 12430, 12329, 0, 12339, 1, 12344};
                EGLConfig[] configs = new EGLConfig[1];
                egl.eglChooseConfig(display, configAttributes, configs, 1, new int[1]);
                EGLConfig config = configs[0];
                // EGL_WIDTH = 64, EGL_HEIGHT = 64, EGL_NONE
                EGLSurface surface = egl.eglCreatePbufferSurface(display, config,
                        new int[]{12375, 64, 12374, 64, 12344});
                // EGL_CONTEXT_CLIENT_VERSION = 1, EGL_NONE
                int[] contextAttributes = {12440, 1, 12344};
                EGLContext noContext = EGL10.EGL_NO_CONTEXT;
                EGLContext eglContext = egl.eglCreateContext(display, config, noContext, contextAttributes);
                // glGetIntegerv needs a current context, so the context is bound before the query
                // and unbound before destruction.
                egl.eglMakeCurrent(display, surface, surface, eglContext);
                int[] size = new int[1];
                // GL_MAX_TEXTURE_SIZE
                GLES10.glGetIntegerv(3379, size, 0);
                EGLSurface noSurface = EGL10.EGL_NO_SURFACE;
                egl.eglMakeCurrent(display, noSurface, noSurface, noContext);
                egl.eglDestroySurface(display, surface);
                egl.eglDestroyContext(display, eglContext);
                egl.eglTerminate(display);
                int value = size[0];
                // A non-positive result falls back, and the fallback is cached like a real value.
                maxTextureSize = value <= 0 ? fallback : value;
            } catch (Throwable e) {
                LogUtils.logException("w8", e);
                // Any failure caches the fallback, so the query is not tried again while it is
                // positive.
                maxTextureSize = fallback;
            }
        }

        return maxTextureSize;
    }

    public static final int getThumbnailSize(final Context context) {
        if (thumbnailSize <= 0) {
            // "window" is the value of Context.WINDOW_SERVICE.
            WindowManager windowManager = (WindowManager) context.getSystemService("window");

            if (windowManager == null) {
                // Returns 128 without caching, so the next call tries again, and largeSize and
                // smallSize stay unchanged.
                return 128;
            }

            Display defaultDisplay = windowManager.getDefaultDisplay();
            int physicalWidth;
            int physicalHeight;

            // From API 23 the physical mode size is used; older versions use getRealSize.
            if (Build.VERSION.SDK_INT >= 23) {
                Display.Mode mode = defaultDisplay.getMode();
                physicalWidth = mode.getPhysicalWidth();
                physicalHeight = mode.getPhysicalHeight();
            } else {
                Point point = new Point();
                defaultDisplay.getRealSize(point);
                physicalWidth = point.x;
                physicalHeight = point.y;
            }

            // The longer side is both the fallback for the texture query and the large size, and
            // each size is capped by the texture limit. Example: a 1080 x 2400 screen gives a
            // large size of 2400 and a small size of round(135.0) = 135.
            getMaxTextureSize(largeSize = Math.max(physicalWidth, physicalHeight));
            thumbnailSize = Math.min(maxTextureSize,
                    Math.round((float) Math.min(physicalWidth, physicalHeight)
                            / context.getResources().getInteger(R.integer.view_thumbnail_divider)));
            largeSize = Math.min(maxTextureSize, largeSize);
            // The small size is one eighth of the shorter side.
            smallSize = Math.min(maxTextureSize, Math.round(Math.min(physicalWidth, physicalHeight) * 0.125f));
        }

        return thumbnailSize;
    }

    // Draws the parts of a horizontal divider that run along cells without a divider on the given side
    public static final void drawDividerSegments(final int colCount, final Grid grid, final Cell[][] newCells, final int row,
                                                 final int side, final float y, final float endInset, final float offsetY,
                                                 final Canvas canvas, final Paint paint) {
        // start marks the first column of the current run, or -1 when no run is open.
        int start = -1;

        // The extra step at col == colCount counts as an empty cell, so a run that reaches the
        // last column is still drawn.
        for (int col = 0; col <= colCount; col++) {
            if ((col < colCount ? newCells[row][col] : null) != null && !grid.placeAt(col, row, side)) {
                if (start == -1 && !grid.placeAt(col, row, side)) {
                    start = col;
                }
            } else if (start != -1) {
                float step = KnittingChartRenderer.stepSize;
                // Example: start 2, col 5, step 52.25, gap 2.49 and endInset 2.49 draw from x
                // 104.5 to 261.25.
                float startX = start * step + gapSize - endInset;
                float endX = step * col;

                // Uses the same one-line-per-pixel thickness as the dividers it covers.
                for (int n = 0; n < gapSize; n++) {
                    float lineY = y + n + offsetY;
                    canvas.drawLine(startX, lineY, endX, lineY, paint);
                }

                // Closes the run so that the next matching cell starts a new one.
                start = -1;
            }
        }
    }
}
