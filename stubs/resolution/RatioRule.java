// Stand-in for a piece of CameraX's resolution selection (not served): only the members the app's
// sources use.

package resolution;

/** How the aspect ratio is chosen. */
public class RatioRule {
}
