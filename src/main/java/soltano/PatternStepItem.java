/*
 * Item list type for pattern steps, created by SoltaNoAdapter with or without an initial capacity.
 */
package soltano;

import listadapter.ItemList;

public final class PatternStepItem extends ItemList {
    public PatternStepItem() {
    }

    public PatternStepItem(final int size) {
        super(size);
    }
}
