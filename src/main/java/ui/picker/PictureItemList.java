/*
 * Item list for picture entries, with default and capacity-sized constructors.
 */
package ui.picker;

import listadapter.ItemList;

public final class PictureItemList extends ItemList {

	public PictureItemList() {
		super();
	}

	public PictureItemList(int capacity) {
		super(capacity);
	}

}
