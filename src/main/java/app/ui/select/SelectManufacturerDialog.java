/*
 * Manufacturer selection dialog whose factory turns a string array into list items and sets up the
 * dialog to report the chosen value.
 */
package app.ui.select;

import android.content.Context;

import app.fragments.BaseFragment;
import app.backup.SelectItemList;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.dialogs.items.SelectItemDialogAdapterItem;

public final class SelectManufacturerDialog extends SelectItemDialogBase {

	@Override
	public final int getTitleResId() {	return R.string.lbl_manufacturer; }
	
	@Override
	public final int getSpanCountResId() {	return R.integer.view_columns_manufacturer_list; }
	
	@Override
	public final int getNewItemLabelRes() { return R.string.lbl_new_manufacturer; }
	
	@Override
	public final int getNewItemHintRes() { return R.string.lbl_enter_new_manufacturer_name; }
	
	/**
	 * Item ids are the array indexes 0 to n−1, and the list stays empty if the host fragment has
	 * no context. The host is set as the target with request code 8, the items are loaded with the
	 * current value, and the listener is assigned last.
	 */
	public static final SelectManufacturerDialog newInstance(
			final BaseFragment hostFragment,
			final String[] items,
			final String currentValue,
			final OnValueSelectedListener listener) {
		final SelectItemList data = new SelectItemList();
		final Context ctx = hostFragment.getContext();
		if (null!=ctx) {
			for (int i = 0; i<items.length; i++) {
				final SelectItemDialogAdapterItem item = new SelectItemDialogAdapterItem(ctx,i);
				item.text = items[i];
				data.add(item);
			}
		}
		
		SelectManufacturerDialog ret = new SelectManufacturerDialog();
		ret.setTargetFragment(
		  hostFragment,
		  8
		);
		ret.loadItems(data,currentValue);
		ret.mListener = listener;
		return ret;
	}

}
