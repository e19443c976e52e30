/*
 * Item list class for backup rows, adding only its two constructors.
 */
package app.backup;

import listadapter.ItemList;

public final class SelectItemList extends ItemList {
    public SelectItemList() {
    }

    public SelectItemList(int i) {
        super(i);
    }
}
