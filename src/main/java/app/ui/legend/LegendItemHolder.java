/*
 * Item list that LegendAdapter creates for its legend variant, default or sized.
 */
package app.ui.legend;

import listadapter.ItemList;

public final class LegendItemHolder extends ItemList {

    public LegendItemHolder() {
        super();
    }

    public LegendItemHolder(int size) {
        super(size);
    }
}
