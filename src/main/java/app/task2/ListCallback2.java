package app.task2;

/**
 * The list screen that a MaterialListLoader fills; the loader hands its result to the material
 * list fragment behind it.
 */
public interface ListCallback2 {
}
