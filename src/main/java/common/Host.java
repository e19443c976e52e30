package common;

/**
 * Marks what a view model is bound to.
 */
public interface Host {
}
