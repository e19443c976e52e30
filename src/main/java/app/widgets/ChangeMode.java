/*
 * Lists the five change modes: none, reverse, add, remove, revert.
 */
package app.widgets;

public enum ChangeMode {
    None, Reverse, Add, Remove, Revert
}
