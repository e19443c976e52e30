// Stand-in for CameraX's main-thread handler holder (CameraX internals are not served): only the
// member the app's sources call.
package app.parcel;

import android.os.Handler;
import android.os.Looper;

public final class ParcelReader {
    private static Handler mainHandler;

    private ParcelReader() {
    }

    public static synchronized Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
