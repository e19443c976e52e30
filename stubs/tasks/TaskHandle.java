// Stand-in for the task library's task as its completion-listener queue sees it (internal, not
// public): the task the queued listeners are told about.
package tasks;

public final class TaskHandle {
    public final Object task;

    public TaskHandle(Object task) {
        this.task = task;
    }
}
