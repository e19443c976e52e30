/*
 * Abstract edit-text preference base that routes the two-argument constructor through the
 * editTextPreferenceStyle attribute with no style resource, and gives subclasses a log tag.
 */
package de.mitalio.conligata.gui.controls;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

import de.mitalio.conligata.R;

public abstract class BaseEditTextPreference extends EditTextPreference
{
	/**
	 * getClass runs on the concrete object, so the tag is the subclass's simple name, such as
	 * FloatEditChartScalingPreference.
	 */
	public final String tag = this.getClass().getSimpleName();

	public BaseEditTextPreference(Context context, AttributeSet attrs)
	{
		this(context, attrs, R.attr.editTextPreferenceStyle, 0);
	}

	public BaseEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr,
		int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}
}
