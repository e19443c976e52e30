// Stand-in for CameraX's image capture exception under its shrunk name (CameraX is not served).
package c0;

public class p0_2 extends Exception {
    public p0_2(String message, Throwable cause) {
        super(message, cause);
    }
}
