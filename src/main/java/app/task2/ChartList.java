package app.task2;

import java.util.ArrayList;

/**
 * An untyped ArrayList subtype that adds no behaviour of its own.
 */
public final class ChartList extends ArrayList {
}
