// Stand-in for ML Kit's image metadata builder (ML Kit is not served): the fields the app's
// sources set.
package app.common;

import app.codec.ImageFormat;
import app.codec.InputType;

public final class AccountCredential {
    public ImageFormat imageFormat;
    public InputType inputType;
    public int byteLength;
    public int height;
    public int width;
    public long timestamp;
    public int rotation;
}
