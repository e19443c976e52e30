/*
 * Crops a bitmap to a rectangle, then rotates and flips it through
 * ChartGestureHandler.cropRotateFlip, as a Picasso transformation whose key lists the rectangle,
 * angle and flags.
 */
package image.transform;

import android.graphics.Bitmap;

import app.crop.ChartGestureHandler;

import java.util.Locale;

public final class RotateFlipTransform extends BitmapTransform {

    public final float[] pts;
    public final int rotation;
    public final int flags;
    public final int width;
    public final int height;

    public RotateFlipTransform(float x0,float y0,float x1,float y1,int degrees,int flags)
    {
        super();
        // Corners are stored in the order top-left, top-right, bottom-right, bottom-left, so
        // pts[2] is x1 and pts[5] is y1, as paramsText reads them.
        pts = new float[]{x0,y0,x1,y0,x1,y1,x0,y1};
        // Output size is the rounded rectangle size, e.g. x0=10.4 and x1=110.9 give width
        // Math.round(100.5) = 101.
        width = Math.round(x1-x0);
        height = Math.round(y1-y0);
        rotation=degrees;
        this.flags = flags;
    }

    public RotateFlipTransform(int x0,int y0,int x1,int y1,int degrees,int flags)
    {
        this((float)x0,(float)y0,(float)x1,(float)y1,degrees,flags);
    }


    @Override
    public final String paramsText()
    {
        return String.format(Locale.ENGLISH,"mX0=%f, mY0=%f, mX1=%f, mY1=%f, mRotationDegrees=%d, mFlipped=%d",pts[0],pts[1],pts[2],pts[5],rotation,flags);
    }

    @Override
    public final Bitmap transform(Bitmap b) {
        // A null input or an empty or inverted rectangle returns the source unchanged.
        if (b==null || width<=0 || height<=0) {
            return b;
        }
        // Bit 1 of flags sets the first flip option and bit 2 the second, so flags=3 sets both.
        Bitmap transformed=ChartGestureHandler.cropRotateFlip(b,pts,rotation,false, width , height, (flags &1)!=0, (flags &2)!=0).bitmap;
        // Picasso expects the input to be recycled when a new bitmap is returned.
        if ((transformed != b) && !b.isRecycled()) {
            b.recycle();
        }
        return transformed;
    }


}
