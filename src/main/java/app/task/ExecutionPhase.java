/*
 * Stages of a task run, passed to Task.onError to tag where an error arose.
 */
package app.task;

public enum ExecutionPhase {
   PRE_EXECUTE,
   IN_EXECUTE,
   POST_EXECUTE;
}
