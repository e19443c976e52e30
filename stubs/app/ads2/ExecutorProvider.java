// Stand-in for CameraX's executor helper (CameraX is not served): hands out the direct executor.
// Only the members the app's sources call.
package app.ads2;

import app.executors.TaskRunner;

public final class ExecutorProvider {
    private ExecutorProvider() {
    }

    public static TaskRunner getExecutor() {
        return TaskRunner.INSTANCE;
    }
}
