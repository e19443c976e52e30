/*
 * Size, cell access, placement and bounds queries over a grid of Cells.
 */
package app.chart;

public interface Grid {

    int getWidth();

    int getHeight();

    Cell[][] getCells();

    boolean placeAt(int x, int y, int size);

    boolean isInBounds(int x, int y);

    boolean isModified();
}
