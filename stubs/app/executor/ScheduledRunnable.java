// Stand-in for the scheduled step of a delegating scheduled executor service (an outside
// concurrency library, not served). Kind 2, the only one the app's sources use: when the delay is
// over, the runnable runs on the delegate executor and the completer gets null, or the failure.
package app.executor;

import app.concurrent.AndroidContextFactory;

public final class ScheduledRunnable implements Runnable {
    public final TaskExecutor executor;
    public final Runnable runnable;
    public final AndroidContextFactory completer;
    public final int kind;

    public ScheduledRunnable(TaskExecutor executor, Runnable runnable, AndroidContextFactory completer, int kind) {
        this.executor = executor;
        this.runnable = runnable;
        this.completer = completer;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 2) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        executor.delegate.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                    completer.set(null);
                } catch (Exception e) {
                    completer.setException(e);
                }
            }
        });
    }
}
