package imageloading;

/**
 * What a PicassoImageView is told its size changes through; the view hands it on as a
 * SystemInfoTask, so no member is called through this type and it has none.
 */
public interface OnSizeChangedListener {
}
