/*
 * An ArrayList subclass with a raw element type and no members.
 */
package app.task2;

import java.util.ArrayList;

public final class ObjectList extends ArrayList {
}
