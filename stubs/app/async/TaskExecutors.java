// Stand-in for the tasks library's direct executor (package-private in the served
// play-services-tasks): runs each listener on the thread that completes the task.
package app.async;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static final Executor directExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    private TaskExecutors() {
    }
}
