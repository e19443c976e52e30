/*
 * Pairs a style name with a ChartSize font; both are fixed at construction.
 */
package app.pdf;

import app.view.ChartSize;

public final class NamedStyle {
    public final String name;
    public final ChartSize font;

    public NamedStyle(String name, ChartSize font) {
        this.name = name;
        this.font = font;
    }
}
