// Stand-in for CameraX's image analyzer callback (CameraX is not served): told each camera image.
package app.signal;

import androidx.camera.core.ImageProxy;

public interface ImageCaptureCallback {
    void onImageCaptured(ImageProxy image);
}
