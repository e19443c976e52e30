// Stand-in for ML Kit's logged image metadata (ML Kit is not served): the values taken from the
// builder the app's sources fill.
package app.codec;

import app.common.AccountCredential;

public final class ImageMetadata {
    public final ImageFormat imageFormat;
    public final InputType inputType;
    public final int byteLength;
    public final int height;
    public final int width;
    public final long timestamp;
    public final int rotation;

    public ImageMetadata(AccountCredential builder) {
        this.imageFormat = builder.imageFormat;
        this.inputType = builder.inputType;
        this.byteLength = builder.byteLength;
        this.height = builder.height;
        this.width = builder.width;
        this.timestamp = builder.timestamp;
        this.rotation = builder.rotation;
    }
}
