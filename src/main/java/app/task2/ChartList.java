package app.task2;

import java.util.ArrayList;

/**
 * An ArrayList of MaterialRow that adds no behaviour of its own.
 */
public final class ChartList extends ArrayList<MaterialRow> {
}
