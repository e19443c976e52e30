// Stand-in for a shrunk helper class of the camera code (CameraX internals and the scanner's
// permission helper are not served): only the members the app's sources call.
package l6;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

public final class x_2 {
    private x_2() {
    }

    /** Asks for the camera permission under requestCode, without checking for a rationale first. */
    public static void F(final Activity activity, final int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
    }

    /** Throws IllegalStateException unless called on the main thread. */
    public static void b() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
