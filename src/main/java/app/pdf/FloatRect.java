/*
 * Mutable rectangle whose edges BlockLayouter and TextElement.draw move in place; top is the
 * smaller y, because y grows down the page.
 */
package app.pdf;

import java.util.Locale;

public final class FloatRect {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public FloatRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final String toString() {
        // Locale.US keeps a dot as the decimal separator, and width and height are derived from
        // the edges.
        Locale l = Locale.US;
        return String.format(l, "L:%f; T:%f; R:%f; B:%f; W:%f; H:%f",
                this.left, this.top, this.right, this.bottom,
                this.right - this.left, this.bottom - this.top);
    }
}
