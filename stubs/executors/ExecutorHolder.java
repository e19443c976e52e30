package executors;

import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase's executor wrapper (not served): only the members the app's sources call.
 * Tasks run on the delegate executor; kind tells which of the library's executors it stands for.
 */
public final class ExecutorHolder implements Executor {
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
