// Stand-in for CameraX's main-thread handler holder (CameraX internals are not served): only the
// member the app's sources call: one asynchronous handler on the main thread.
package app.parcel;

import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

public final class ParcelReader {
    private static Handler mainHandler;

    private ParcelReader() {
    }

    public static synchronized Handler handler() {
        if (mainHandler == null) {
            mainHandler = HandlerCompat.createAsync(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
