/*
 * Value item with an empty refresh, created for each id by RadioItemViewHolder.
 */
package app.ui.select;

import listadapter.ValueItem;

public final class RadioItem extends ValueItem {

	public RadioItem(Long id) {
		super(id);
	}

	@Override
	public final void onRefresh() {}

}
