// Stand-in for a delegating scheduled executor service (an outside concurrency library, not
// served): the scheduler that waits out the delay and the executor the task then runs on.
package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class TaskExecutor {
    public final ExecutorService delegate;
    public final ScheduledExecutorService service;

    public TaskExecutor(ExecutorService delegate, ScheduledExecutorService service) {
        this.delegate = delegate;
        this.service = service;
    }
}
