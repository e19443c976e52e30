// Stand-in for CameraX's logger under its shrunk name (CameraX is not served): n logs an error and
// m a warning, both to the Android log.
package d8;

import android.util.Log;

public final class r_2 {
    private r_2() {
    }

    public static void n(String tag, String message) {
        Log.e(tag, message);
    }

    public static void m(String tag, String message) {
        Log.w(tag, message);
    }
}
