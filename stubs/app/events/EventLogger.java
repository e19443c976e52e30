package app.events;

import android.os.Bundle;

/**
 * Stand-in for the measurement library's event logger (not served): only the members the app's
 * sources call.
 */
public interface EventLogger {
    void logEvent(String name, Bundle params, String origin);
}
