package app.core;

/**
 * Stand-in for the measurement library's app instance (not served): only the members the app's
 * sources call.
 */
public class AppInstance {
    public final LoggerBackend logger;

    public AppInstance(LoggerBackend logger) {
        this.logger = logger;
    }

    /** Throws when the component has not been created. */
    public static void ensureInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
