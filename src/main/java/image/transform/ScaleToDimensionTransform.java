package image.transform;

import java.util.Locale;

/**
 * Scales one side to targetSize and keeps the aspect ratio. ScaleTransform.transform casts itself
 * to this class to read axis.
 */
public final class ScaleToDimensionTransform extends ScaleTransform {

    /** 0 scales to a fixed height, any other value to a fixed width. */
    public final int axis;

    public ScaleToDimensionTransform(int targetSize,int axis) {
        super(targetSize);
        this.axis=axis;
    }

    @Override
    public final String paramsText() {
        switch (axis) {
            case 0:
                return String.format(Locale.ENGLISH,"dstHeight=%d",targetSize);
            default:
                return String.format(Locale.ENGLISH,"mDstWidth=%d",targetSize);
        }
    }
}
