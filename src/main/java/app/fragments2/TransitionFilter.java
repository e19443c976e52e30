/*
 * One-method contract that takes a records list and a booleans list and returns a boolean.
 */
package app.fragments2;

import java.util.ArrayList;

public interface TransitionFilter {

    boolean matches(final ArrayList records, final ArrayList booleans);

}
