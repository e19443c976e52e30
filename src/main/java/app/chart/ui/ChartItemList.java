/*
 * Item list type for chart rows, created empty or with an initial capacity.
 */
package app.chart.ui;

import listadapter.ItemList;

public final class ChartItemList extends ItemList {
    //<editor-fold desc="constructors">
    public ChartItemList() {
    }

    /**
     * The size is handed straight to the base list as its starting capacity.
     */
    public ChartItemList(int size) {
        super(size);
    }
    //</editor-fold>

}
