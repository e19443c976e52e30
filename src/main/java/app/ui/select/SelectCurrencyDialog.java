/*
 * Currency selection dialog built on SelectUnitDialog, giving its own title and new-item texts.
 */
package app.ui.select;

import de.mitalio.conligata.R;

public final class SelectCurrencyDialog extends SelectUnitDialog {

	@Override
	public final int getTitleResId() {
		return R.string.unt_currency;
	}
	
	/**
	 * This replaces the unit-list column resource from SelectUnitDialog with the currency one.
	 */
	@Override
	public final int getSpanCountResId() {
		return R.integer.view_columns_currency_list;
	}
	
	@Override
	public final int getNewItemLabelRes() { return R.string.lbl_new_currency; }
	
	@Override
	public final int getNewItemHintRes() { return R.string.lbl_enter_new_currency; }
}
