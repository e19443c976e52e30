/*
 * Decimal text field parsed with the default locale and required to be at least minValue; both of
 * its error ids are the same minimum-millimetre message.
 */
package app.dialogs;

import android.content.Context;

import app.core.ListItem;
import app.widgets.FormatUtils;

import java.util.Locale;

import de.mitalio.conligata.R;

public abstract class MillimeterValidator extends TextFieldValidator
{
	public final ListItem host2;
	public float value;
	public final float minValue;
	public final float defaultValue;

	/**
	 * Public Constructor
	 */
	public MillimeterValidator(final ListItem h, int layoutId, final int etid, float def, float min)
	{
		super(h, layoutId, etid, R.string.error_min_mm, R.string.error_min_mm);
		defaultValue = def;
		minValue = min;
		host2 = h;
	}

	@Override
	public final void validateText(final String text)
	{
		try
		{
			Float f = FormatUtils.parseFloat(Locale.getDefault(), text);
			if (f == null || f < minValue)
			{
				errorMessage = ((Context)host2.context).getString(errorResId, minValue);
				hasError = true;
			}
			else
				hasError = false;
			// Missing input keeps defaultValue, while a value below the minimum is stored as
			// entered.
			value = f != null ? f : defaultValue;
		}
		catch (Throwable e)
		{
			// Any parse failure falls back to defaultValue with an error.
			value = defaultValue;
			errorMessage = ((Context)host2.context).getString(emptyErrorResId, minValue);
			hasError = true;
		}
		this.valid = true;
	}
}
