package app.chart2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.concurrent.locks.ReentrantLock;

import app.widgets.BorderAction;
import app.widgets.CellBorderStyle;

/**
 * Draws chart cells onto a canvas: the cell background, the knitting symbol in the symbol colour
 * and the border lines of the cell parts. The chart view and the chart image export share the
 * paints and the offsets, so every drawing pass runs between begin and end.
 */
public final class CanvasHelper {

    /** Moves everything drawn to the right by this many pixels. */
    public static float offsetX;
    /** Moves everything drawn down by this many pixels. */
    public static float offsetY;
    /** Width of the grid line between two cells; a wide symbol also covers the lines it spans. */
    public static float gap;

    private static final ReentrantLock lock = new ReentrantLock();
    private static final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Path path = new Path();
    private static final RectF oval = new RectF();

    private CanvasHelper() {
    }

    /**
     * Starts a drawing pass. Other threads wait in begin until the pass has ended.
     */
    public static void begin() {
        lock.lock();
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Ends the drawing pass that begin started.
     */
    public static void end() {
        lock.unlock();
    }

    /**
     * Draws one cell: its background over the columns the symbol spans, then the symbol in color.
     * The bounds are those of the cell the symbol starts in.
     */
    public static void drawCell(Context context, CellBorderStyle style, int color, int background, Canvas canvas,
                                float left, float top, float right, float bottom) {
        final int span = style.getSpan();
        final float l = left + offsetX;
        final float t = top + offsetY;
        final float w = (right - left) * span + gap * (span - 1);
        final float h = bottom - top;
        fillPaint.setColor(background);
        canvas.drawRect(l, t, l + w, t + h, fillPaint);

        final float cell = right - left;
        fillPaint.setColor(color);
        strokePaint.setColor(color);
        strokePaint.setStrokeWidth(Math.max(1f, Math.min(cell, h) / 10f));
        textPaint.setColor(color);
        textPaint.setTextSize(h * 0.4f);

        switch (style) {
            case comEmpty:
                break;
            case toolColor:
                canvas.drawRect(l, t, l + w, t + h, fillPaint);
                break;
            case cnlPlusBig:
                line(canvas, l, t, w, h, 0.5f, 0.1f, 0.5f, 0.9f);
                line(canvas, l, t, w, h, 0.1f, 0.5f, 0.9f, 0.5f);
                break;
            case comLineH:
                line(canvas, l, t, w, h, 0.15f, 0.5f, 0.85f, 0.5f);
                break;
            case cnlTriangleEmptyBottomRight:
                polygon(canvas, l, t, w, h, false, 0.85f, 0.15f, 0.85f, 0.85f, 0.15f, 0.85f);
                break;
            case cnlTriangleEmptyBottomLeft:
                polygon(canvas, l, t, w, h, false, 0.15f, 0.15f, 0.85f, 0.85f, 0.15f, 0.85f);
                break;
            case cnlU:
                path.reset();
                path.moveTo(l + w * 0.25f, t + h * 0.15f);
                path.lineTo(l + w * 0.25f, t + h * 0.55f);
                path.quadTo(l + w * 0.5f, t + h * 1.05f, l + w * 0.75f, t + h * 0.55f);
                path.lineTo(l + w * 0.75f, t + h * 0.15f);
                canvas.drawPath(path, strokePaint);
                break;
            case comLineR:
                line(canvas, l, t, w, h, 0.15f, 0.85f, 0.85f, 0.15f);
                break;
            case comLineL:
                line(canvas, l, t, w, h, 0.15f, 0.15f, 0.85f, 0.85f);
                break;
            case cycV:
                vee(canvas, l, t, w, h, false);
                break;
            case cycVStrike:
                vee(canvas, l, t, w, h, false);
                line(canvas, l, t, w, h, 0.2f, 0.5f, 0.8f, 0.5f);
                break;
            case cycLineR3:
                line(canvas, l, t, w, h, 0.15f, 0.85f, 0.85f, 0.15f);
                label(canvas, l, t, w, h, "3", 0.3f);
                break;
            case cycLineL3:
                line(canvas, l, t, w, h, 0.15f, 0.15f, 0.85f, 0.85f);
                label(canvas, l, t, w, h, "3", 0.7f);
                break;
            case comArrowDown:
                line(canvas, l, t, w, h, 0.5f, 0.15f, 0.5f, 0.85f);
                line(canvas, l, t, w, h, 0.25f, 0.6f, 0.5f, 0.85f);
                line(canvas, l, t, w, h, 0.75f, 0.6f, 0.5f, 0.85f);
                break;
            case cycArrowUp:
                line(canvas, l, t, w, h, 0.5f, 0.85f, 0.5f, 0.15f);
                line(canvas, l, t, w, h, 0.25f, 0.4f, 0.5f, 0.15f);
                line(canvas, l, t, w, h, 0.75f, 0.4f, 0.5f, 0.15f);
                break;
            case cycCircleBig:
                oval.set(l + w * 0.15f, t + h * 0.15f, l + w * 0.85f, t + h * 0.85f);
                canvas.drawOval(oval, strokePaint);
                break;
            case cycTrunkR:
                line(canvas, l, t, w, h, 0.35f, 0.85f, 0.35f, 0.15f);
                line(canvas, l, t, w, h, 0.35f, 0.5f, 0.85f, 0.15f);
                break;
            case cycTrunkL:
                line(canvas, l, t, w, h, 0.65f, 0.85f, 0.65f, 0.15f);
                line(canvas, l, t, w, h, 0.65f, 0.5f, 0.15f, 0.15f);
                break;
            case cycDiskSmall:
                canvas.drawCircle(l + w * 0.5f, t + h * 0.5f, Math.min(w, h) * 0.2f, fillPaint);
                break;
            case cycM:
                path.reset();
                path.moveTo(l + w * 0.2f, t + h * 0.8f);
                path.lineTo(l + w * 0.2f, t + h * 0.2f);
                path.lineTo(l + w * 0.5f, t + h * 0.55f);
                path.lineTo(l + w * 0.8f, t + h * 0.2f);
                path.lineTo(l + w * 0.8f, t + h * 0.8f);
                canvas.drawPath(path, strokePaint);
                break;
            case cycOmega1:
                omega(canvas, l, t, w, h, false);
                break;
            case cycOmega2:
                omega(canvas, l, t, w, h, true);
                break;
            case cycV4a:
                vee(canvas, l, t, w, h, false);
                label(canvas, l, t, w, h, "4", 0.5f);
                break;
            case cycV5a:
                vee(canvas, l, t, w, h, false);
                label(canvas, l, t, w, h, "5", 0.5f);
                break;
            case cycV4b:
                vee(canvas, l, t, w, h, true);
                label(canvas, l, t, w, h, "4", 0.5f);
                break;
            case cycV5b:
                vee(canvas, l, t, w, h, true);
                label(canvas, l, t, w, h, "5", 0.5f);
                break;
            case cycLineR4:
                line(canvas, l, t, w, h, 0.15f, 0.85f, 0.85f, 0.15f);
                label(canvas, l, t, w, h, "4", 0.3f);
                break;
            case cycLineL4:
                line(canvas, l, t, w, h, 0.15f, 0.15f, 0.85f, 0.85f);
                label(canvas, l, t, w, h, "4", 0.7f);
                break;
            case cycArch:
                oval.set(l + w * 0.15f, t + h * 0.25f, l + w * 0.85f, t + h * 1.05f);
                canvas.drawArc(oval, 180f, 180f, false, strokePaint);
                break;
            case cyc21RPC:
            case cyc22RC:
            case cyc22RPC:
            case cyc212RPC:
                cable(canvas, l, t, w, h, true, style == CellBorderStyle.cyc21RPC || style == CellBorderStyle.cyc22RPC
                        || style == CellBorderStyle.cyc212RPC);
                break;
            case cyc21LPC:
            case cyc22LC:
            case cyc22LPC:
            case cyc212LPC:
                cable(canvas, l, t, w, h, false, style == CellBorderStyle.cyc21LPC || style == CellBorderStyle.cyc22LPC
                        || style == CellBorderStyle.cyc212LPC);
                break;
        }
    }

    /**
     * Draws the border line of one cell part in color: a side or a half diagonal of the cell.
     */
    public static void drawPart(Context context, BorderAction kind, int color, Canvas canvas,
                                float left, float top, float right, float bottom) {
        final float l = left + offsetX;
        final float t = top + offsetY;
        final float w = right - left;
        final float h = bottom - top;
        strokePaint.setColor(color);
        strokePaint.setStrokeWidth(Math.max(1f, Math.min(w, h) / 8f));
        fillPaint.setColor(color);
        switch (kind) {
            case ToolColorAdd:
            case ToolColorRemove:
                canvas.drawRect(l, t, l + w, t + h, fillPaint);
                break;
            case TopLineAdd:
            case TopLineRemove:
                line(canvas, l, t, w, h, 0f, 0f, 1f, 0f);
                break;
            case BottomLineAdd:
            case BottomLineRemove:
                line(canvas, l, t, w, h, 0f, 1f, 1f, 1f);
                break;
            case LeftLineAdd:
            case LeftLineRemove:
                line(canvas, l, t, w, h, 0f, 0f, 0f, 1f);
                break;
            case RightLineAdd:
            case RightLineRemove:
                line(canvas, l, t, w, h, 1f, 0f, 1f, 1f);
                break;
            case TopLeftLineAdd:
            case TopLeftLineRemove:
                line(canvas, l, t, w, h, 0f, 0f, 0.5f, 0.5f);
                break;
            case TopRightLineAdd:
            case TopRightLineRemove:
                line(canvas, l, t, w, h, 1f, 0f, 0.5f, 0.5f);
                break;
            case BottomLeftLineAdd:
            case BottomLeftLineRemove:
                line(canvas, l, t, w, h, 0f, 1f, 0.5f, 0.5f);
                break;
            case BottomRightLineAdd:
            case BottomRightLineRemove:
                line(canvas, l, t, w, h, 1f, 1f, 0.5f, 0.5f);
                break;
            case None:
                break;
        }
    }

    /** A line between two points given as fractions of the symbol's width and height. */
    private static void line(Canvas canvas, float l, float t, float w, float h,
                             float x1, float y1, float x2, float y2) {
        canvas.drawLine(l + w * x1, t + h * y1, l + w * x2, t + h * y2, strokePaint);
    }

    /** A closed outline through the points given as fraction pairs, filled when fill is set. */
    private static void polygon(Canvas canvas, float l, float t, float w, float h, boolean fill, float... points) {
        path.reset();
        path.moveTo(l + w * points[0], t + h * points[1]);
        for (int i = 2; i < points.length; i += 2) {
            path.lineTo(l + w * points[i], t + h * points[i + 1]);
        }
        path.close();
        canvas.drawPath(path, fill ? fillPaint : strokePaint);
    }

    /** A V, or with inverted set an upside-down V. */
    private static void vee(Canvas canvas, float l, float t, float w, float h, boolean inverted) {
        final float tip = inverted ? 0.15f : 0.85f;
        final float ends = inverted ? 0.85f : 0.15f;
        line(canvas, l, t, w, h, 0.2f, ends, 0.5f, tip);
        line(canvas, l, t, w, h, 0.8f, ends, 0.5f, tip);
    }

    /** An omega; the second form stands upside down. */
    private static void omega(Canvas canvas, float l, float t, float w, float h, boolean inverted) {
        final float base = inverted ? 0.2f : 0.8f;
        oval.set(l + w * 0.25f, t + h * 0.2f, l + w * 0.75f, t + h * 0.8f);
        canvas.drawArc(oval, inverted ? 300f : 120f, 300f, false, strokePaint);
        line(canvas, l, t, w, h, 0.15f, base, 0.35f, base);
        line(canvas, l, t, w, h, 0.65f, base, 0.85f, base);
    }

    /** A small number at the given horizontal fraction, in the upper half of the symbol. */
    private static void label(Canvas canvas, float l, float t, float w, float h, String text, float x) {
        canvas.drawText(text, l + w * x, t + h * 0.45f, textPaint);
    }

    /**
     * Two strands crossing over the whole span. With right set the strand that rises to the right
     * lies on top, otherwise the one that rises to the left; the strand below is broken where they
     * cross. Purl crossings mark the purl strand with a short bar at its foot.
     */
    private static void cable(Canvas canvas, float l, float t, float w, float h, boolean right, boolean purl) {
        if (right) {
            line(canvas, l, t, w, h, 0.1f, 0.9f, 0.9f, 0.1f);
            line(canvas, l, t, w, h, 0.9f, 0.9f, 0.6f, 0.6f);
            line(canvas, l, t, w, h, 0.4f, 0.4f, 0.1f, 0.1f);
            if (purl) {
                line(canvas, l, t, w, h, 0.8f, 0.95f, 1f, 0.95f);
            }
        } else {
            line(canvas, l, t, w, h, 0.9f, 0.9f, 0.1f, 0.1f);
            line(canvas, l, t, w, h, 0.1f, 0.9f, 0.4f, 0.6f);
            line(canvas, l, t, w, h, 0.6f, 0.4f, 0.9f, 0.1f);
            if (purl) {
                line(canvas, l, t, w, h, 0f, 0.95f, 0.2f, 0.95f);
            }
        }
    }

}
