// Stand-in for CameraX's AspectRatio (CameraX is not served): the two ratios the program picks from.
package androidx.camera.core;

public final class AspectRatio {
    public static final int RATIO_4_3 = 0;
    public static final int RATIO_16_9 = 1;

    private AspectRatio() {
    }
}
