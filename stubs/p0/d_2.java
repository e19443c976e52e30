// Stand-in for a CameraX configuration holder under its shrunk name (CameraX is not served): the
// shared instance and the input stored on it.
package p0;

public class d_2 {
    public static final d_2 f = new d_2();

    public Object e;
}
