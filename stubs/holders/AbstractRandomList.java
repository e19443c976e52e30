// Stand-in for a play-services-vision internal (not served): only the members the app's sources
// call.

package holders;

/**
 * A camera frame as the detector reads it: metadata is a FrameInfo, bitmap a Bitmap or null,
 * buffer the grey image bytes (a ByteBuffer), imageData the image planes.
 */
public final class AbstractRandomList {
    public Object metadata;
    public Object bitmap;
    public Object imageData;
    public Object buffer;
}
