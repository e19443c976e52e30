// Stand-in for CameraX's AsyncFunction under its shrunk name (CameraX is not served): turns a
// value into a future.
package h0;

public interface a_2 {
    b9.a_2 apply(Object input) throws Exception;
}
