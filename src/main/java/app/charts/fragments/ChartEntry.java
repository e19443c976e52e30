/*
 * Chart-list item collection, created empty or with an initial capacity handed to its base class.
 */
package app.charts.fragments;

import app.chart.list.ChartListItemBase;

public final class ChartEntry extends ChartListItemBase {
    public ChartEntry() {
    }

    public ChartEntry(int initialCapacity) {
        super(initialCapacity);
    }
}
