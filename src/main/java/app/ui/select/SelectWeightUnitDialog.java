/*
 * Weight-unit selection dialog that keeps SelectUnitDialog's column resource and supplies its own
 * title and new-item texts.
 */
package app.ui.select;

import de.mitalio.conligata.R;

public final class SelectWeightUnitDialog extends SelectUnitDialog {

	@Override
	public final int getTitleResId() {
		return R.string.unt_weight_unit;
	}

	@Override
	public final int getNewItemLabelRes() { return R.string.lbl_new_weight_unit; }
	
	@Override
	public final int getNewItemHintRes() { return R.string.lbl_enter_new_weight_unit; }
}
