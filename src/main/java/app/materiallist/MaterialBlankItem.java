/*
 * Gives the material adapter its item list type, passing any capacity through to ItemList.
 */
package app.materiallist;

import listadapter.ItemList;

public final class MaterialBlankItem
        extends ItemList {
    public MaterialBlankItem(final int capacity) {
        super(capacity);
    }

    public MaterialBlankItem() {
    }
}
