package image.transform;

import android.graphics.Bitmap;

/**
 * Base for bitmap operations. describe joins the full class name and paramsText, e.g.
 * "image.transform.RotateFlipTransform(mX0=...)".
 */
public abstract class BitmapTransform {

    /**
     * Simple class name, used as the log tag by ScaleTransform.
     */
    public final String className;

    public BitmapTransform()
    {
        className = getClass().getSimpleName();
    }

    public abstract Bitmap transform(Bitmap b);

    public abstract String paramsText();

    public final String describe() {
        return String.format("%s(%s)", getClass().getName(),paramsText());
    }
}
