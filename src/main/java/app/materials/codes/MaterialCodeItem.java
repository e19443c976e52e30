/*
 * Material code list, built either empty or with the given item count.
 */
package app.materials.codes;

import listadapter.ItemList;

public final class MaterialCodeItem extends ItemList {

    public MaterialCodeItem() {
        super();
    }

    public MaterialCodeItem(int itemCount) {
        super(itemCount);
    }
}
