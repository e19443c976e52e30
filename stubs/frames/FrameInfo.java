// Stand-in for a play-services-vision internal (not served): only the members the app's sources
// call.

package frames;

/** A camera frame's metadata. */
public final class FrameInfo {
    public int width;
    public int height;
    public int id;
    public long timestampMillis;
    public int rotation;
}
