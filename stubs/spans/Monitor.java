package spans;

/**
 * Stand-in for the emoji library's instance lock (not served): only the members the app's sources
 * call.
 */
public final class Monitor {
    public static final Object LOCK = new Object();

    private Monitor() {
    }
}
