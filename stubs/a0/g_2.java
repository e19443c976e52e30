// Stand-in for CameraX's capture session under its shrunk name (CameraX is not served): the
// completer told when its repeating request starts.
package a0;

import w0.h_2;

public class g_2 {
    public h_2 r0;
}
