// Stand-in for CameraX's camera state info under its shrunk name (CameraX is not served): the
// app's sources only pass it on.
package c0;

public class f1_2 {
}
