// Stand-in for CameraX's CameraXConfig (CameraX is not served): the configuration an Application
// hands to CameraX through Provider.
package androidx.camera.core;

public final class CameraXConfig {
    public CameraXConfig() {
    }

    public interface Provider {
        CameraXConfig getCameraXConfig();
    }
}
