package tasks;

/**
 * Marks the list screen of a pattern's steps as a host of the loading and removal tasks.
 */
public interface PatternStepsHostBase {
}
