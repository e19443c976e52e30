// Stand-in for an outside library's failure helper (not served): raises the given failure.
package app.errors;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void fail(Object error) {
        if (error instanceof RuntimeException) {
            throw (RuntimeException) error;
        }
        if (error instanceof Error) {
            throw (Error) error;
        }
        if (error instanceof Throwable) {
            throw new RuntimeException((Throwable) error);
        }
        throw new IllegalStateException(String.valueOf(error));
    }
}
