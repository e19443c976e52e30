/*
 * Records how a future was cancelled: an optional cause and whether interruption was requested.
 * Two shared, cause-free instances are built once, unless AbstractFuture.debug is set, in which
 * case both stay null.
 */
package app.futures;

public final class Cancellation {

    public static Cancellation cancelled;

    public static Cancellation interrupted;

    public final Throwable cause;
    public final boolean mayInterruptIfRunning;

    static {
        if (AbstractFuture.debug) {
            interrupted = null;
            cancelled = null;
        } else {
            cancelled = new Cancellation(null, false);
            interrupted = new Cancellation(null, true);
        }
    }

    public Cancellation(Throwable cause, boolean mayInterruptIfRunning) {
        this.mayInterruptIfRunning = mayInterruptIfRunning;
        this.cause = cause;
    }
}
