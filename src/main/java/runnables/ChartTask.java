package runnables;

import android.graphics.BitmapFactory;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;

import image.transform.RotateFlipTransform;
import image.transform.ScaleToDimensionTransform;

import java.io.File;

/**
 * Loads a picture into its view once the view is laid out: tokens are the picture's serialized
 * state, path;x0;y0;x1;y1;rotate;flip, and a crop frame other than all zeros is applied with its
 * rotation and flips before the picture is scaled to the view's width.
 */
public final class ChartTask implements Runnable {

    public final PicassoImageView imageView;
    public final BitmapFactory.Options bounds;
    public final File file;
    public final String[] tokens;
    public final int kind;

    public ChartTask(PicassoImageView imageView, BitmapFactory.Options bounds, File file, String[] tokens,
                     int kind) {
        this.imageView = imageView;
        this.bounds = bounds;
        this.file = file;
        this.tokens = tokens;
        this.kind = kind;
    }

    @Override
    public final void run() {
        int width = imageView.getWidth();
        // nothing to scale to before layout, or for a file that is no picture
        if (width <= 0 || bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return;
        }
        RequestCreator request = Picasso.get().load(file);
        if (tokens.length >= 7) {
            int x0 = Integer.parseInt(tokens[1]);
            int y0 = Integer.parseInt(tokens[2]);
            int x1 = Integer.parseInt(tokens[3]);
            int y1 = Integer.parseInt(tokens[4]);
            int rotate = Integer.parseInt(tokens[5]);
            int flip = Integer.parseInt(tokens[6]);
            if (x1 > x0 && y1 > y0) {
                request.transform(new RotateFlipTransform(x0, y0, x1, y1, rotate, flip));
            }
        }
        request.transform(new ScaleToDimensionTransform(width, 1));
        request.into(imageView);
    }
}
