/*
 * Named list type for legend text items; both constructors simply defer to ItemList.
 */
package app.legend2;

import listadapter.ItemList;

import de.mitalio.conligata.gui.dialogs.legends.SearchLegendTextsDialogAdapterItem;

public final class LegendTextList extends ItemList {
    public LegendTextList() {}
    public LegendTextList(int initialCapacity) { super(initialCapacity); }
}
