/*
 * Integer text field that accepts values from minValue to maxValue inclusive. It filters typed
 * input and reports parse or range errors.
 */
package app.dialogs;

import android.content.Context;
import android.text.InputFilter;

import app.core.ListItem;
import app.filter.RangeInputFilter;

public final class IntegerRangeValidator extends TextFieldValidator
{
	public final int defaultValue;
	public final int maxValue;
	public final int minValue;
	public int intValue;
	public final ListItem host4;

	/**
	 * Public Constructor
	 */
	public IntegerRangeValidator(final ListItem h, int layoutId, final int etid, int error, int errorEmpty, int def,
			int min, int max)
	{
		super(h, layoutId, etid, error, errorEmpty);
		defaultValue = def;
		minValue = min;
		maxValue = max;
		host4 = h;
	}

	@Override
	public final void render(final String text)
	{
		super.render(text);
		// Replaces any existing input filters with a single range filter.
		editText.setFilters(new InputFilter[]{ new RangeInputFilter(minValue, maxValue, (Context)host4.context) });
	}

	@Override
	public final void validateText(final String text)
	{
		try
		{
			int i = Integer.parseInt(text);
			intValue = i;
			if (i < minValue || i > maxValue)
			{
				// When both error ids are equal, the shared message takes only the bounds;
				// otherwise the out-of-range message also shows the entered value.
				errorMessage = errorResId == emptyErrorResId
						? ((Context)host4.context).getString(errorResId, minValue, maxValue)
						: ((Context)host4.context).getString(errorResId, i, minValue, maxValue);

				hasError = true;
			}
			else
				hasError = false;
		}
		catch (NumberFormatException e)
		{
			// Empty, non-numeric or beyond-int text lands here and falls back to defaultValue.
			intValue = defaultValue;
			errorMessage = ((Context)host4.context).getString(emptyErrorResId, minValue, maxValue);
			hasError = true;
		}
		// Marks that a check has run, whatever its outcome.
		valid = true;
	}
}
