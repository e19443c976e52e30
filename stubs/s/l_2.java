// Stand-in for CameraX's capture node under its shrunk name (CameraX is not served): Y is the
// capture request being processed, null when none.
package s;

public class l_2 {
    public Object Y;
}
