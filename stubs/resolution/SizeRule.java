// Stand-in for a piece of CameraX's resolution selection (not served): only the members the app's
// sources use.

package resolution;

/** How the size is chosen. */
public class SizeRule {
}
