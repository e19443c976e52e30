// Stand-in for CameraX's image reader proxy under its shrunk name (CameraX is not served): d gives
// the newest image, or null when there is none.
package backup;

import androidx.camera.core.ImageProxy;

public interface p0_2 {
    ImageProxy d();
}
