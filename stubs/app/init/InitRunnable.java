// Stand-in for CameraX's initialisation step (CameraX is not served): the stand-in camera needs
// no camera manager, so the step completes the completer at once.
package app.init;

import android.content.Context;

import java.util.concurrent.Executor;

import app.capture.CameraInitializer;
import app.futures.Completer;

public final class InitRunnable implements Runnable {
    public final CameraInitializer initializer;
    public final Context context;
    public final Executor executor;
    public final Completer completer;
    public final long startMillis;
    public final int kind;

    public InitRunnable(CameraInitializer initializer, Context context, Executor executor, Completer completer,
                        long startMillis, int kind) {
        this.initializer = initializer;
        this.context = context;
        this.executor = executor;
        this.completer = completer;
        this.startMillis = startMillis;
        this.kind = kind;
    }

    @Override
    public void run() {
        completer.set(null);
    }
}
