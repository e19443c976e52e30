// Stand-in for CameraX's state holder under its shrunk name (CameraX is not served): its default
// state.
package c0;

public class f0_2 {
    public static final d0_2 r = new d0_2();
}
