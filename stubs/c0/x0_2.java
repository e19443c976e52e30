// Stand-in for a CameraX image reader wrapper under its shrunk name (CameraX is not served): q
// guards Y, the count of images announced by the reader and not yet taken; k takes the newest.
package c0;

import androidx.camera.core.ImageProxy;

public class x0_2 {
    public final Object q = new Object();
    public int Y;

    /** Takes the newest image of the reader and closes it, counting the announced image as taken. */
    public void k(backup.p0_2 reader) {
        ImageProxy image = reader.d();
        if (image != null) {
            synchronized (q) {
                if (Y > 0) {
                    Y--;
                }
            }
            image.close();
        }
    }
}
