/*
 * View that draws the current code rectangles as yellow line segments. setCodeRectangles replaces
 * the set and invalidates the view so onDraw runs again. Display metrics, stroke width and paints
 * are created lazily on first use and kept in public fields. onDraw calls getBorderWidth before
 * drawing because that call also sets the stroke width on both paints. Each rectangle keeps its
 * mapped points for one view size and recomputes them only when the width or height changes.
 */
package de.mitalio.mdbarcodelib.scanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.util.Iterator;

import app.barcode.CodeRectangle;
import app.barcode.CodeRectangles;

public final class CodeOverlay extends View {

    /**
     * cache
     */
    public DisplayMetrics displayMetricsCache;

    /**
     * cache
     */
    public Float borderWidthPx;

    /**
     * cache
     */
    public Paint redPaint;

    /**
     * cache
     */
    public Paint yellowPaint;


    /**
     * Starts with an initial CodeRectangles instance. onDraw draws nothing while the set is empty.
     */
    public CodeRectangles codeRectangles = new CodeRectangles(1,1);

    public CodeRectangles getCodeRectangles() {
        return this.codeRectangles;
    }

    public void setCodeRectangles(CodeRectangles value) {
        this.codeRectangles = value;
        this.invalidate();
    }


    public CodeOverlay(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    private Float getBorderWidth() {
        Float borderWidthPx = this.borderWidthPx;
        if (borderWidthPx == null) {
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 2 dp is converted to pixels. For example,
            // a density of 3.0 gives 6 px.
            borderWidthPx = TypedValue.applyDimension(1, 2F, this.getDisplayMetrics());
            float floatValue = borderWidthPx;
            this.borderWidthPx = floatValue;
            // Calling the paint getters here creates the paints if needed, so both receive the
            // stroke width. This happens only on the first computation, because later calls return
            // the cached value.
            Paint paintRed = this.getPaintRed();
            if (paintRed != null) {
                paintRed.setStrokeWidth(floatValue);
            }

            Paint paintYellow = this.getPaintYellow();
            if (paintYellow != null) {
                paintYellow.setStrokeWidth(floatValue);
            }
        }

        return borderWidthPx;
    }

    private DisplayMetrics getDisplayMetrics() {
        DisplayMetrics displayMetricsCache = this.displayMetricsCache;
        if (displayMetricsCache == null) {
            displayMetricsCache = this.getContext().getResources().getDisplayMetrics();
            this.displayMetricsCache = displayMetricsCache;
        }

        return displayMetricsCache;
    }

    private Paint getPaintRed() {
        Paint redPaint = this.redPaint;
        if (redPaint == null) {
            redPaint = new Paint();
            // -65536 equals Color.RED, opaque 0xFFFF0000.
            redPaint.setColor(-65536);
            redPaint.setStyle(Paint.Style.STROKE);
            this.redPaint = redPaint;
        }

        return redPaint;
    }

    private Paint getPaintYellow() {
        Paint yellowPaint = this.yellowPaint;
        if (yellowPaint == null) {
            yellowPaint = new Paint();
            // -256 equals Color.YELLOW, opaque 0xFFFFFF00.
            yellowPaint.setColor(-256);
            yellowPaint.setStyle(Paint.Style.STROKE);
            this.yellowPaint = yellowPaint;
        }

        return yellowPaint;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (!this.codeRectangles.isEmpty()) {
            int width = this.getWidth();
            int height = this.getHeight();
            // Paired with restore in the finally block, so the canvas state is restored even if
            // drawing throws.
            canvas.save();

            try {

                // sets the stroke width of the paints
                this.getBorderWidth();
                // paint
                Paint paint = this.getPaintYellow();
                if (paint != null) {
                    Iterator iterator = this.codeRectangles.iterator();
                    while(iterator.hasNext()) {
                        CodeRectangle it = (CodeRectangle)iterator.next();
                        float[] pointArray = null;
                        // points are recomputed only when the view size changed
                        if (it.getXMultiplier() == width && it.getYMultiplier() == height) {
                            // When the size matches, the cached points are reused. If none were
                            // computed yet, they are computed now. For example, a first draw at
                            // 1080x1920 stores the multipliers and computes, and later draws at
                            // that size reuse the result.
                            if ((pointArray = it.getMappedPoints()) == null) {
                                pointArray = it.computeFloatPoints();
                            }
                        } else {
                            it.setXMultiplier(width);
                            it.setYMultiplier(height);
                            pointArray = it.computeFloatPoints();
                        }

                        // drawLines reads four floats per segment, so each point array must hold
                        // whole x0,y0,x1,y1 groups.
                        canvas.drawLines(pointArray, paint);
                    }
                }
            } finally {
                canvas.restore();
            }

        }
    }

}
