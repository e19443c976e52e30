// Stand-in for ML Kit's task runnable (ML Kit is not served): runs the callable and completes the
// task source with its result, or with the exception it threw.
package app.core;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

public final class CallableRunner implements Runnable {
    public final Callable callable;
    public final TaskCompletionSource source;
    public final int kind;

    public CallableRunner(Callable callable, TaskCompletionSource source, int kind) {
        this.callable = callable;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            source.setResult(callable.call());
        } catch (Exception failure) {
            source.setException(failure);
        }
    }
}
