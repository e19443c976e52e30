/*
 * Item list type for chart steps, with a default and an initial-size constructor.
 */
package brivotix;

import listadapter.ItemList;

public final class ChartStepItem extends ItemList {
    public ChartStepItem() {
    }

    public ChartStepItem(final int size) {
        super(size);
    }
}
