/*
 * Base for validators bound to a TextInputLayout and EditText in the host's dialog view. render
 * looks up both views, shows the last error and sets the text. validate reads the trimmed text and
 * hands it to the subclass's validateText, which sets hasError and errorMessage, and isValid
 * returns hasError. editText is assigned only by render, so validate and attachWatcher work on no
 * field before render runs.
 */
package app.dialogs;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import app.core.ListItem;
import app.export2.GuardedTextWatcher;
import app.widgets.LogUtils;

public abstract class TextFieldValidator extends Validator
{
	// =============================================================================================
	// Instance fields
	// =============================================================================================

	public final int editTextId;
	/**
	 * Message resources for empty or unparsable input and for other invalid input; subclasses may
	 * pass the same id for both.
	 */
	public final int emptyErrorResId;
	public final int errorResId;
	public final ListItem host;
	public final int layoutId;

	/**
	 * True when the last validateText found a problem; render uses it to show or clear the error.
	 */
	public boolean hasError;
	public EditText editText;
	public String errorMessage;

	// =============================================================================================
	// Methods
	// =============================================================================================

	/**
	 * Public Constructor
	 */
	public TextFieldValidator(final ListItem h, int lid, final int etid, int error, int errorEmpty)
	{
		super();
		host = h;
		hasError = false;

		layoutId = lid;
		editTextId = etid;
		errorResId = error;
		emptyErrorResId = errorEmpty;
	}

	@Override
	public final void validate()
	{
		if (editText != null)
		{
			Editable text = editText.getText();
			validateText(text != null ? text.toString().trim() : "");
		}
		else
		{
			// With no field yet, validation runs on empty text.
			validateText("");
		}
	}

	@Override
	public boolean isValid()
	{
		return hasError;
	}

	public final void attachWatcher(final GuardedTextWatcher watcher)
	{
		final ListItem h = host;
		if (editText != null)
		{
			try
			{
				// Removing first keeps one watcher from being added twice, and each step is logged
				// separately so a failed removal still lets the add run.
				editText.removeTextChangedListener(watcher);
			}
			catch (Throwable e)
			{
				LogUtils.logError(h.logTag, "removeTextChangedListener");
				LogUtils.logException(h.logTag, e);
			}

			try
			{
				editText.addTextChangedListener(watcher);
			}
			catch (Throwable e)
			{
				LogUtils.logError(h.logTag, "addTextChangedListener");
				LogUtils.logException(h.logTag, e);
			}
		}
	}

	public abstract void validateText(final String text);

	public void render(final String text)
	{
		final ListItem iq = host;
		TextInputLayout tim = ((View)iq.dialogView).findViewById(layoutId);
		editText = ((View)iq.dialogView).findViewById(editTextId);

		tim.setErrorEnabled(hasError);
		if (hasError)
			tim.setError(errorMessage);

		editText.setText(text);
	}
}
