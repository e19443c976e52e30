package imageloading;

import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;

/**
 * A post or postDelayed made while its PicassoImageView was detached, kept until the view is
 * attached again; createdAt lets the delay count from the original post.
 */
public final class PendingImageAction {

    public final PicassoImageView imageView;
    public final Runnable action;
    public final boolean hasDelay;
    public final long delayMillis;
    public final long createdAt;

    public PendingImageAction(PicassoImageView imageView, Runnable action) {
        this.imageView = imageView;
        this.action = action;
        this.hasDelay = false;
        this.delayMillis = 0L;
        this.createdAt = System.currentTimeMillis();
    }

    public PendingImageAction(PicassoImageView imageView, Runnable action, long delayMillis) {
        this.imageView = imageView;
        this.action = action;
        this.hasDelay = true;
        this.delayMillis = delayMillis;
        this.createdAt = System.currentTimeMillis();
    }
}
