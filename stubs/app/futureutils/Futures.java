// Stand-in for CameraX's future helpers (CameraX is not served): transform chains an
// AsyncFunction on a future, addCallback tells a callback the outcome, propagate completes one
// future as another completes. Only the members the app's sources call.
package app.futureutils;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import app.executors.TaskRunner;
import b9.a_2;

public final class Futures {
    private Futures() {
    }

    public static CameraXFuture transform(final a_2 input, final h0.a_2 function, Executor executor) {
        final CameraXFuture output = new CameraXFuture();
        input.addListener(new Runnable() {
            @Override
            public void run() {
                Object value;
                try {
                    value = input.get();
                } catch (CancellationException cancelled) {
                    output.cancel(false);
                    return;
                } catch (ExecutionException failed) {
                    output.setException(failed.getCause());
                    return;
                } catch (Throwable thrown) {
                    output.setException(thrown);
                    return;
                }
                try {
                    propagate(function.apply(value), output);
                } catch (Throwable thrown) {
                    output.setException(thrown);
                }
            }
        }, executor);
        return output;
    }

    public static void addCallback(final a_2 future, final FutureCallback callback, Executor executor) {
        future.addListener(new Runnable() {
            @Override
            public void run() {
                Object value;
                try {
                    value = future.get();
                } catch (ExecutionException failed) {
                    callback.onFailure(failed.getCause());
                    return;
                } catch (Throwable thrown) {
                    callback.onFailure(thrown);
                    return;
                }
                callback.onSuccess(value);
            }
        }, executor);
    }

    /** Completes target as source completes: same value, failure or cancellation. */
    static void propagate(final a_2 source, final CameraXFuture target) {
        source.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    target.set(source.get());
                } catch (CancellationException cancelled) {
                    target.cancel(false);
                } catch (ExecutionException failed) {
                    target.setException(failed.getCause());
                } catch (Throwable thrown) {
                    target.setException(thrown);
                }
            }
        }, TaskRunner.INSTANCE);
    }
}
