// Stand-in for the logging and context helpers of the event-transport library and CameraX under
// their shrunk name (not served): tags are "TRuntime." plus the tag, messages go to the Android
// log, and n keeps the application context. Only the members the app's sources call.
package c0;

import android.content.Context;
import android.util.Log;

public final class d_2 {
    public static Context applicationContext;

    private d_2() {
    }

    public static String r(String tag) {
        return "TRuntime." + tag;
    }

    /** Logs the argument through the format at DEBUG. */
    public static void j(Object argument, String tag, String format) {
        String fullTag = r(tag);
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(format, argument));
        }
    }

    public static void m(String tag, String message, Throwable failure) {
        String fullTag = r(tag);
        if (Log.isLoggable(fullTag, Log.ERROR)) {
            Log.e(fullTag, message, failure);
        }
    }

    public static synchronized void n(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
