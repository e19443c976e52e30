package app.view;

/**
 * Pixel size of a chart image: its width and its height.
 */
public class ChartSize {

    public int width;

    public int height;

    /**
     * Width and height both start at the given size.
     */
    public ChartSize(int size) {
        this.width = size;
        this.height = size;
    }

}
