// Stand-in for CameraX's executor helper under its shrunk name (CameraX is not served): hands out
// the direct executor.
package app.ads2;

import java.util.concurrent.Executor;

import app.executors.TaskRunner;

public final class he_2 {
    private he_2() {
    }

    public static Executor f() {
        return TaskRunner.INSTANCE;
    }
}
