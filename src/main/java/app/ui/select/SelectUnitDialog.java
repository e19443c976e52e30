/*
 * Base for unit dialogs that sets the column count from the shared unit-list resource.
 */
package app.ui.select;

import de.mitalio.conligata.R;

public abstract class SelectUnitDialog extends SelectItemDialogBase {

	@Override
	public int getSpanCountResId() {
		return R.integer.view_columns_unit_list;
	}
	
}
