package app.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

/**
 * Cuts the part of a picture that a crop frame marks out, then turns and mirrors it as the
 * picture's edits say.
 */
public final class ChartGestureHandler {

    private ChartGestureHandler() {
    }

    /**
     * A cut picture.
     */
    public static final class CroppedBitmap {

        public final Bitmap bitmap;

        public CroppedBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    /**
     * Cuts the bounding box of points (x,y pairs in the picture's own coordinates, clamped to the
     * picture) out of bitmap; with fixAspectRatio the box is narrowed around its centre to
     * aspectRatioX:aspectRatioY. The cut is then rotated by degreesRotated and mirrored as asked.
     * When nothing changes, the result is a copy, so the caller may recycle bitmap.
     */
    public static CroppedBitmap cropRotateFlip(Bitmap bitmap, float[] points, int degreesRotated,
                                               boolean fixAspectRatio, int aspectRatioX, int aspectRatioY,
                                               boolean flipHorizontally, boolean flipVertically) {
        Rect rect = rectFromPoints(points, bitmap.getWidth(), bitmap.getHeight(), fixAspectRatio,
                aspectRatioX, aspectRatioY);
        Matrix matrix = new Matrix();
        matrix.setRotate(degreesRotated, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        matrix.postScale(flipHorizontally ? -1 : 1, flipVertically ? -1 : 1);
        Bitmap result = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height(),
                matrix, true);
        if (result == bitmap) {
            result = bitmap.copy(bitmap.getConfig(), false);
        }
        return new CroppedBitmap(result);
    }

    private static Rect rectFromPoints(float[] points, int imageWidth, int imageHeight,
                                       boolean fixAspectRatio, int aspectRatioX, int aspectRatioY) {
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        for (int index = 0; index + 1 < points.length; index += 2) {
            left = Math.min(left, points[index]);
            right = Math.max(right, points[index]);
            top = Math.min(top, points[index + 1]);
            bottom = Math.max(bottom, points[index + 1]);
        }
        Rect rect = new Rect(
                Math.max(0, Math.round(left)),
                Math.max(0, Math.round(top)),
                Math.min(imageWidth, Math.round(right)),
                Math.min(imageHeight, Math.round(bottom)));
        if (fixAspectRatio && aspectRatioX > 0 && aspectRatioY > 0) {
            // keeps the larger side that fits the ratio, centred in the box
            int width = rect.width();
            int height = rect.height();
            if (width * aspectRatioY > height * aspectRatioX) {
                int newWidth = height * aspectRatioX / aspectRatioY;
                rect.left += (width - newWidth) / 2;
                rect.right = rect.left + newWidth;
            } else {
                int newHeight = width * aspectRatioY / aspectRatioX;
                rect.top += (height - newHeight) / 2;
                rect.bottom = rect.top + newHeight;
            }
        }
        return rect;
    }
}
