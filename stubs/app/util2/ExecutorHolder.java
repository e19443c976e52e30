package app.util2;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for the ML Kit and Firebase executor wrappers (not served): only the members the app's
 * sources call. Tasks run on the delegate executor; INSTANCE hands them to one background thread.
 */
public final class ExecutorHolder implements Executor {
    public static final ExecutorHolder INSTANCE = new ExecutorHolder(0, Executors.newSingleThreadExecutor());

    public final int kind;
    public final Executor delegate;

    public ExecutorHolder(int kind, Executor delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }
}
