// Stand-in for the task library's queued completion listener (its internal listener type is not
// public): told when the task completes.
package tasks;

public interface QueuedListener {
    void onComplete(TaskHandle task);
}
