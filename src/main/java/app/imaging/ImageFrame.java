/*
 * A frame comes from one of two constructors. The Image constructor wraps the image in a
 * TypedDispatcher, fixes the format to YUV_420_888 and validates the given rotation. The Bitmap
 * constructor takes width and height from the bitmap, uses rotation 0 and format -1. getPlanes2
 * reads the planes back from the wrapped Image.
 */
package app.imaging;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.media.Image;

import app.util.StandardUtils;
import appbar.TypedDispatcher;

/** Holds either a bitmap or a media image together with its size, rotation and format. */
public final class ImageFrame {

    /**
     * Rejects any rotation other than the four right angles, such as 45 or -90, through
     * StandardUtils.checkArgumentWithMessage.
     */
    public static void checkRotation(int rotation) {
        boolean rotationIsValid = (
            rotation == 0 ||
            rotation == 90 ||
            rotation == 180 ||
            rotation == 270
        );
        StandardUtils.checkArgumentWithMessage("Invalid rotation. Only 0, 90, 180, 270 are supported currently.", rotationIsValid);
    }

    public final int width;
    public final int height;
    public final Matrix cropMatrix;
    public final int format;
    public final int rotation;
    public volatile Bitmap bitmap;
    public volatile TypedDispatcher imageHolder;

    /** Create a new instance from an {@link Image}, rotation, and resolution. */
    public ImageFrame(Image image, int width, int height, int rotation) {
        this.imageHolder = new TypedDispatcher(4, image);
        this.width = width;
        this.height = height;
        this.cropMatrix = null;
        checkRotation(rotation);
        this.rotation = rotation;
        this.format = ImageFormat.YUV_420_888;
    }

    public ImageFrame(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException("null reference");
        }
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.cropMatrix = null;
        int rotation = 0;
        checkRotation(rotation);
        this.rotation = rotation;
        this.format = -1;
    }

    /** @see Image#getPlanes() */
    public final Image.Plane[] getPlanes2() {
        // Frames built from a Bitmap never set imageHolder, so they get null here.
        if (imageHolder == null) {
            return null;
        } else {
            Image i = (Image) imageHolder.payload;
            return i.getPlanes();
        }
    }
}
