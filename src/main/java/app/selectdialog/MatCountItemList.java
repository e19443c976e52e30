/*
 * An ItemList for material intake rows, built empty or with an initial capacity handed to the
 * superclass.
 */
package app.selectdialog;

import listadapter.ItemList;

/**
 * For items in a list.
 */
@SuppressWarnings("WeakerAccess")
public final class MatCountItemList extends ItemList {

    public MatCountItemList() {
        super();
    }

    public MatCountItemList(int initialCapacity) {
        super(initialCapacity);
    }
}
