// Stand-in for CameraX's Camera2Config (camera-camera2 is not served): the default configuration,
// which runs CameraX on the platform's camera2 API.
package androidx.camera.camera2;

import androidx.camera.core.CameraXConfig;

public final class Camera2Config {
    private Camera2Config() {
    }

    public static CameraXConfig defaultConfig() {
        return new CameraXConfig();
    }
}
