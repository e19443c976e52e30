// Stand-in for a piece of CameraX's camera-core config (not served): only the members the app's
// sources call.

package backup;

/** The priority a value is stored with; a higher priority wins when an option is read. */
public enum PropertyMeta {
    ALWAYS_OVERRIDE,
    REQUIRED,
    OPTIONAL
}
