// Stand-in for CameraX's UseCase (CameraX is not served): what ProcessCameraProvider binds to a
// lifecycle (Preview, ImageAnalysis).
package androidx.camera.core;

public abstract class UseCase {
}
