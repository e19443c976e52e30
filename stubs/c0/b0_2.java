// Stand-in for CameraX's state callback under its shrunk name (CameraX is not served): told each
// state info.
package c0;

public interface b0_2 {
    void e(f1_2 info);
}
