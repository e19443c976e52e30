/*
 * TextFrame objects kept in lines supply the paragraph points from which computeHeight derives a
 * height. That height stays cached until reset empties lines or a recompute is forced.
 */
package app.pdf;

import java.util.ArrayList;

import com.pdfjet.TextFrame;

// list of items that also caches the total height of its text blocks
public class LineBuffer extends ArrayList
{
    public final ArrayList lines = new ArrayList();
    /**
     * NEGATIVE_INFINITY means no height has been computed yet.
     */
    public float cachedHeight = Float.NEGATIVE_INFINITY;

    public final void reset() {
        // When lines is already empty, the cached value is kept, since nothing has changed.
        if (this.lines.size() > 0) {
            this.lines.clear();
            this.cachedHeight = Float.NEGATIVE_INFINITY;
        }
    }

    /**
     * The result is the larger of two values: the lowest paragraph-end y, and max(origin,
     * topPadding) plus the smallest paragraph-start y. A frame without start points makes that
     * start 0. Example: starts at 120 and 140, an end at 300, origin 10 and topPadding 20 give
     * max(300, 20 + 120) = 300.
     */
    public final float computeHeight(float origin, float topPadding, boolean reset) {
        if (this.cachedHeight == Float.NEGATIVE_INFINITY || reset) {
            this.cachedHeight = 0f;
            float originX = Float.MAX_VALUE;
            for (TextFrame txt : (ArrayList<TextFrame>) this.lines) {
                if (txt.getBeginParagraphPoints() != null && txt.getBeginParagraphPoints().size() > 0) {
                    for (float[] coords : (ArrayList<float[]>) txt.getBeginParagraphPoints()) {
                        if (coords.length > 1)
                            originX = Math.min(originX, coords[1]);
                    }
                } else {
                    originX = 0f;
                }
                if (txt.getEndParagraphPoints() != null) {
                    for (float[] coords : (ArrayList<float[]>) txt.getEndParagraphPoints()) {
                        if (coords.length > 1)
                            this.cachedHeight = Math.max(this.cachedHeight,
                                    coords[1]);
                    }
                }
            }
            if (originX == Float.MAX_VALUE)
                originX = 0f;
            this.cachedHeight = Math.max(this.cachedHeight, Math.max(origin, topPadding) + originX);
        }
        return this.cachedHeight;
    }
}
