package cropoptions;

/**
 * Stand-in (stubs/) for the image cropper's guideline option, which is not served here; see
 * com.theartofdev.edmodo.cropper.CropImageView. ON draws the lines that split the crop frame
 * into thirds at all times.
 */
public enum GuidelineMode {
    ON
}
