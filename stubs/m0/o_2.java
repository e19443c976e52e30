// Stand-in for CameraX's settable future under its shrunk name (CameraX is not served): the
// completer that completes it.
package m0;

import w0.h_2;

public class o_2 {
    public h_2 p;
}
