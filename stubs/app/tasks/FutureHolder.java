// Stand-in for a library executor's scheduled task (the executor internals are not served): the
// future the task's result goes to.
package app.tasks;

import app.executors.TaskFuture;

public final class FutureHolder {
    public final TaskFuture future = new TaskFuture();
}
