package app.core;

import android.util.Log;

/**
 * Stand-in for the measurement library's logger (not served): only the members the app's sources
 * call.
 */
public class LoggerBackend {
    public final Channel errorLog = new Channel(Log.ERROR);

    /** One log level of the logger. */
    public static final class Channel {
        public final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        /** Logs the message followed by its argument. */
        public void logWithArg(Object arg, String message) {
            Log.println(priority, "Measurement", message + ": " + arg);
        }
    }
}
