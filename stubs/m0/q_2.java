// Stand-in for CameraX's surface output under its shrunk name (CameraX is not served): the
// completer of its close future.
package m0;

import w0.h_2;

public class q_2 {
    public h_2 x0;
}
