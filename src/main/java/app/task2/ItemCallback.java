/*
 * Declares a per-entry callback taking a prefix, a postfix and a deletion flag.
 */
package app.task2;

public interface ItemCallback {
    boolean onItemVisited(final String prefix, final String postfix, final boolean markDeleted);
}
