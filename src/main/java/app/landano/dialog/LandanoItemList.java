/*
 * An ItemList with no behaviour of its own; both constructors pass straight through, one with an
 * initial capacity.
 */
package app.landano.dialog;

import listadapter.ItemList;

public final class LandanoItemList extends ItemList {

    public LandanoItemList() {
        super();
    }

    public LandanoItemList(int initialCapacity) {
        super(initialCapacity);
    }
}
