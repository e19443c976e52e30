// Stand-in for CameraX's direct executor (CameraX is not served): runs each task at once on the
// calling thread. Only the members the app's sources call.
package app.executors;

import java.util.concurrent.Executor;

public final class TaskRunner implements Executor {
    public static final TaskRunner INSTANCE = new TaskRunner();

    private TaskRunner() {
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
