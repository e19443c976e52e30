package app.common;

/**
 * Stand-in for the request builders of the ads and ML Kit logging libraries (not served): only
 * the members the app's sources set.
 */
public final class AccountCredential {
    // Image metadata of an ML Kit logging request.
    public Object imageFormat;
    public Object inputType;
    public int byteLength;
    public int height;
    public int width;
    public long timestamp;
    public int rotation;
    // Ad request: line type and the holder of its configuration.
    public Object lineType;
    public Object provider;
}
