package app.task2;

/**
 * Marks the list screen of a material's stock intakes as a host of the loading and removal tasks.
 */
public interface DefaultPolicy {
}
