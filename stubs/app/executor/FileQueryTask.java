// Stand-in for the scheduled step of a delegating scheduled executor service (an outside
// concurrency library, not served). Kind 0, the only one the app's sources use: when the delay
// is over, the callable is submitted to the delegate executor and its result or failure goes to
// the completer.
package app.executor;

import java.util.concurrent.Callable;

import app.concurrent.AndroidContextFactory;

public final class FileQueryTask implements Callable {
    public final int kind;
    public final TaskExecutor executor;
    public final Callable callable;
    public final AndroidContextFactory completer;

    public FileQueryTask(int kind, TaskExecutor executor, Callable callable, AndroidContextFactory completer) {
        this.kind = kind;
        this.executor = executor;
        this.callable = callable;
        this.completer = completer;
    }

    @Override
    public Object call() {
        if (kind != 0) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        return executor.delegate.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    completer.set(callable.call());
                } catch (Exception e) {
                    completer.setException(e);
                }
            }
        });
    }
}
