package cropoptions;

/**
 * Stand-in (stubs/) for the image cropper's scale-type option, which is not served here; see
 * com.theartofdev.edmodo.cropper.CropImageView. CENTER_INSIDE fits the whole image into the view
 * without enlarging it past its own pixel size.
 */
public enum CropScaleType {
    CENTER_INSIDE
}
