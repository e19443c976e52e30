/*
 * Untyped ArrayList base from which each adapter derives the list class for its items.
 */
package listadapter;

import de.mitalio.conligata.gui.lists.BaseListAdapterItem;

import java.util.ArrayList;

public abstract class ItemList extends ArrayList {
    public ItemList() {
    }

    public ItemList(int capacity) {
        super(capacity);
    }
}
