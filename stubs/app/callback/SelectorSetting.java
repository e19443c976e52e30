// Stand-in for a piece of CameraX's camera-core config (not served): only the members the app's
// sources call.

package app.callback;

/** A use case's selector setting. */
public final class SelectorSetting {
    public static final SelectorSetting DEFAULT = new SelectorSetting();
}
