/*
 * List row item that wraps a chart's Long id in the base value item.
 */
package app.chart.ui;

import listadapter.NoRefreshValueItem;

public final class ChartItem extends NoRefreshValueItem {

    //<editor-fold desc="constructor">
    public ChartItem(Long value) {
        super(value);
    }
    //</editor-fold>

}
