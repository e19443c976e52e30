/*
 * Item list type for usage rows, created empty or with an initial capacity.
 */
package app.materials.usage;

import listadapter.ItemList;

public final class UsageItemList extends ItemList {

    //<editor-fold desc="constructors">
    public UsageItemList() {
        super();
    }

    /**
     * The size is handed to the base list unchanged.
     */
    public UsageItemList(int size) {
        super(size);
    }
    //</editor-fold>

}
