package image.transform;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Base for bitmap operations, as Picasso transformations. key joins the full class name and
 * paramsText, e.g.
 * "image.transform.RotateFlipTransform(mX0=...)".
 */
public abstract class BitmapTransform implements Transformation {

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

    @Override
    public final String key() {
        return String.format("%s(%s)", getClass().getName(),paramsText());
    }
}
