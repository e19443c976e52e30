package app.ui.select;

/**
 * Callback interface for delivering a selected value from a SelectItemDialogBase implementor
 */
public interface OnValueSelectedListener {
	/**
	 * Receives either the text of an existing item or newly typed text that is not blank.
	 */
	void onValueSelected(final String newValue);
}
