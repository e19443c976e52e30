/*
 * ItemList subtype for the pattern list; both constructors only forward to ItemList.
 */
package app.pattern;

import listadapter.ItemList;

public final class PatternListItemInfo extends ItemList {

    public PatternListItemInfo() {
        super();
    }

    public PatternListItemInfo(int capacity) {
        super(capacity);
    }


}
