/*
 * Four lifecycle states for a task: pending, running, finished and error.
 */
package app.task;

public enum TaskState {
   PENDING,
   RUNNING,
   FINISHED,
   ERROR;
}
