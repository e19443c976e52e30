/*
 * Color selection dialog that supplies a title, a color-list column resource and the new-item
 * label and hint to SelectItemDialogBase.
 */
package app.ui.select;

import de.mitalio.conligata.R;

public final class SelectColorDialog extends SelectItemDialogBase {

	@Override
	public final int getTitleResId() {	return R.string.lbl_color; }
	
	@Override
	public final int getSpanCountResId() {	return R.integer.view_columns_color_list; }
	
	@Override
	public final int getNewItemLabelRes() { return R.string.lbl_new_color; }
	
	@Override
	public final int getNewItemHintRes() { return R.string.lbl_enter_new_color_name; }

}
