// Stand-in for CameraX's image-available listener under its shrunk name (CameraX is not served):
// told when the reader has a new image.
package backup;

public interface o0_2 {
    void a(p0_2 imageReader);
}
