/*
 * Code-type selection dialog that supplies its title, column-count resource and new-item texts to
 * SelectItemDialogBase.
 */
package app.ui.select;

import de.mitalio.conligata.R;

public final class SelectCodeTypeDialog extends SelectItemDialogBase {
	public static final int DEFAULT_SELECTION = 0;

	@Override
	public final int getTitleResId() { return R.string.lbl_code_type; }
	
	/**
	 * It uses the same column resource as the unit lists.
	 */
	@Override
	public final int getSpanCountResId() {	return R.integer.view_columns_unit_list; }
	
	@Override
	public final int getNewItemLabelRes() { return R.string.lbl_new_code_type; }
	
	@Override
	public final int getNewItemHintRes() { return R.string.lbl_enter_new_code_type; }

}
