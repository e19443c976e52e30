/*
 * Wraps the throwable a future failed with; the constructor rejects null through getClass().
 */
package app.futures;

public final class Failure {

    public final Throwable cause;

    static {
        new Failure(new FinishException("Failure occurred while trying to finish a future.", 0));
    }

    public Failure(Throwable cause) {
        boolean debug = AbstractFuture.debug;
        cause.getClass();
        this.cause = cause;
    }
}
