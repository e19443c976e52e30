/*
 * ItemList subclass the intake adapter creates, empty or with a capacity.
 */
package app.materials.intake;

import listadapter.ItemList;

public final class EmptyIntakeItem extends ItemList {
	public EmptyIntakeItem(int capacity) {
		super(capacity);
	}

	public EmptyIntakeItem() {
	}
}
