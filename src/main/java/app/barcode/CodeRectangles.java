/*
 * A list of CodeRectangle entries tied to the width and height of the image they were measured in.
 * ScanViewModel starts with an empty 1 by 1 instance. ScannerCallback hands instances to the
 * overlay, and ScanResultCallback clears the overlay's list when a frame has no codes.
 */
package app.barcode;

import java.util.ArrayList;

public  final class CodeRectangles
        extends ArrayList {

    public final int imageWidth;
    public final int imageHeight;

    public CodeRectangles(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * Only CodeRectangle arguments reach ArrayList; others yield false here, and indexOf and
     * lastIndexOf yield -1 the same way.
     */
    public final boolean contains(Object element) {
        if (!(element instanceof CodeRectangle)) {
            return false;
        } else {
            return super.contains((CodeRectangle)element);
        }
    }

    /**
     * Equality looks only at the image size, not at the stored rectangles, so two instances of the
     * same size but different rectangles compare equal.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CodeRectangles)) {
            return false;
        } else {
            CodeRectangles otherRectangles = (CodeRectangles)other;
            if (this.imageWidth != otherRectangles.imageWidth) {
                return false;
            } else {
                return this.imageHeight == otherRectangles.imageHeight;
            }
        }
    }

    public final int hashCode() {
        // Hash matches equals by using only the size; for 640 by 480 it is 640*31 + 480 = 20320.
        return this.imageWidth * 31 + this.imageHeight;
    }

    public final int indexOf(Object element) {
        if (!(element instanceof CodeRectangle)) {
            return -1;
        } else {
            return super.indexOf((CodeRectangle)element);
        }
    }

    public final int lastIndexOf(Object element) {
        if (!(element instanceof CodeRectangle)) {
            return -1;
        } else {
            return super.lastIndexOf((CodeRectangle)element);
        }
    }

    public final boolean remove(Object element) {
        if (!(element instanceof CodeRectangle)) {
            return false;
        } else {
            return super.remove((CodeRectangle)element);
        }
    }

    public final String toString() {
        return "CodeRectangles(imageWidth=" + this.imageWidth + ", imageHeight=" + this.imageHeight + ")";
    }
}
