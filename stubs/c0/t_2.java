// Stand-in for a CameraX capture request under its shrunk name (CameraX is not served): j is the
// future of its result.
package c0;

public class t_2 {
    public b9.a_2 j;
}
