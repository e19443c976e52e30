/*
 * Scales a bitmap so that one side equals targetSize while keeping its aspect ratio, caps the
 * larger side at the renderer's maximum texture size, and draws the result into a new ARGB_8888
 * bitmap. The subclass's axis field picks which side is fixed.
 */
package image.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import app.ads2.KnittingChartRenderer;
import app.widgets.LogUtils;

public abstract class ScaleTransform extends BitmapTransform {

    public final int targetSize;

    public ScaleTransform(int targetSize)
    {
        super();
        this.targetSize = targetSize;
    }

    @Override
    public final Bitmap transform(Bitmap b) {
        if (b != null && targetSize > 0) {
            try {
                int oldWidth = b.getWidth();
                int oldHeight = b.getHeight();
                if (oldWidth > 0 && oldHeight > 0) {
                    Bitmap scaled;
                    Rect srcRect = new Rect(0, 0, oldWidth, oldHeight);
                    Rect destRect;
                    switch (((ScaleToDimensionTransform) this).axis) {
                        case 0:
                            // With a 400x200 bitmap and targetSize 100, axis 0 gives 200x100 and
                            // any other axis gives 100x50; integer division rounds down.
                            destRect = new Rect(0, 0, oldWidth * targetSize / oldHeight, targetSize);
                            break;
                        default:
                            destRect = new Rect(0, 0, targetSize, oldHeight * targetSize / oldWidth);
                    }
                    // If the larger side exceeds the limit, both sides shrink by the same factor,
                    // e.g. 4000x2000 with limit 2048 becomes 2048x1024; a limit of zero or less
                    // turns the cap off.
                    int max = Math.max(destRect.width(), destRect.height());
                    int limit = KnittingChartRenderer.getMaxTextureSize(512);
                    if (limit > 0 && max > limit) {
                        float scaleFactor = (float) limit / (float) max;
                        destRect.right = Math.min(Math.round(destRect.right * scaleFactor), limit);
                        destRect.bottom = Math.min(Math.round(destRect.bottom * scaleFactor), limit);
                    }
                    scaled = Bitmap.createBitmap(destRect.width(), destRect.height(), Bitmap.Config.ARGB_8888);
                    new Canvas(scaled).drawBitmap(b, srcRect, destRect, null);
                    // The input is recycled after drawing, so callers must not use it again.
                    if (b != scaled && !b.isRecycled()) {
                        b.recycle();
                    }
                    return scaled;
                }
            } catch (Throwable t) {
                // Any failure, including running out of memory, is logged under the class name,
                // and the original bitmap is returned.
                LogUtils.logException(className, t);
            }
        }
        return b;
    }
}
