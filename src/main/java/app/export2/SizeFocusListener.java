/*
 * Focus handler for one size field. It copies the focus state into the dialog's edit flag and,
 * when focus is lost, recomputes the other dimension through refreshSizeField.
 */
package app.export2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

public final class SizeFocusListener implements View.OnFocusChangeListener {
	public final PngExportDialog dialog;
	public final CheckBox checkBox;
	public final EditText editText;
	// 0: width field, otherwise height field
	public final int mode;

	public SizeFocusListener(PngExportDialog dialog, CheckBox checkBox, EditText editText, int mode) {
		this.mode = mode;
		this.dialog = dialog;
		this.checkBox = checkBox;
		this.editText = editText;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus only sets the flag. The recalculation waits for focus loss, or for
		// onConfirm if the user confirms while still in the field.
		switch(this.mode) {
			case 0:
				dialog.widthEdited = hasFocus;
				if(!hasFocus)
					dialog.refreshSizeField(dialog.widthField, checkBox, editText, true);
				break;

			default:
				dialog.heightEdited = hasFocus;
				if(!hasFocus)
					dialog.refreshSizeField(dialog.heightField, checkBox, editText, false);
				break;
		}
	}
}
