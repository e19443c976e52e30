// Stand-in for CameraX's future helpers under their shrunk name (CameraX is not served): d gives
// a future already done with a value; f completes a completer as a future completes, and when
// told so cancels the future once the completer's future is cancelled.
package h0;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import app.executors.TaskRunner;
import app.futureutils.CameraXFuture;
import b9.a_2;
import w0.h_2;

public final class f_2 {
    private f_2() {
    }

    public static a_2 d(Object value) {
        CameraXFuture future = new CameraXFuture();
        future.set(value);
        return future;
    }

    public static void f(boolean propagateCancellation, final a_2 input, final h_2 completer, Executor executor) {
        input.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    completer.set(input.get());
                } catch (CancellationException cancelled) {
                    completer.setCancelled();
                } catch (ExecutionException failed) {
                    completer.setException(failed.getCause());
                } catch (Throwable thrown) {
                    completer.setException(thrown);
                }
            }
        }, executor);
        if (propagateCancellation) {
            completer.future.addListener(new Runnable() {
                @Override
                public void run() {
                    if (completer.future.isCancelled()) {
                        input.cancel(true);
                    }
                }
            }, TaskRunner.INSTANCE);
        }
    }
}
