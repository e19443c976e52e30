/*
 * Product-line selection dialog that supplies its title, column-count resource and new-item label
 * and hint to SelectItemDialogBase.
 */
package app.ui.select;

import de.mitalio.conligata.R;

public final class SelectProductLineDialog extends SelectItemDialogBase {

	@Override
	public final int getTitleResId() {	return R.string.lbl_product_line; }

	@Override
	public final int getSpanCountResId() {	return R.integer.view_columns_product_line_list; }
	
	@Override
	public final int getNewItemLabelRes() { return R.string.lbl_new_product_line; }
	
	@Override
	public final int getNewItemHintRes() { return R.string.lbl_enter_new_product_line; }
}
