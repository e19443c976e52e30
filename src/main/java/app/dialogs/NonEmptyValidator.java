/*
 * Text field that only requires non-empty input and keeps the last text checked.
 */
package app.dialogs;

import android.content.Context;
import android.text.TextUtils;

import app.core.ListItem;

public final class NonEmptyValidator extends TextFieldValidator
{
	public String text;
	public final ListItem host5;

	/**
	 * Public Constructor
	 */
	public NonEmptyValidator(final ListItem h, int layoutId, final int etid, int error)
	{
		super(h, layoutId, etid, error, error);
		host5 = h;
	}

	@Override
	public final void validateText(final String text)
	{
		this.text = text;
		this.valid = true;
		// When called through validate, the text is already trimmed, so whitespace alone counts as
		// empty.
		if (TextUtils.isEmpty(text))
		{
			errorMessage = ((Context)host5.context).getString(this.errorResId);
			hasError = true;
		}
		else
			hasError = false;
	}
}
