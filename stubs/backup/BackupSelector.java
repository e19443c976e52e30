// Stand-in for a piece of CameraX's camera-core config (not served): only the members the app's
// sources call.

package backup;

/** The selector an output config holds. */
public class BackupSelector {
}
