/*
 * Records the tag of the checked button in radioGroup as selectedTag; it never reports an error.
 */
package app.dialogs;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.core.ListItem;
import de.mitalio.conligata.R;

public final class RadioGroupValidator extends Validator
{
	public final int rowStepId;
	public RadioGroup radioGroup;
	public final ListItem host;
	public String selectedTag;

	/**
	 * Public Constructor
	 */
	public RadioGroupValidator(final ListItem h)
	{
		super();
		host = h;
		rowStepId = R.id.rgrRowStep;
	}

	@Override
	public void validate()
	{
		try
		{
			if (radioGroup != null)
			{
				final int id = radioGroup.getCheckedRadioButtonId();

				// getCheckedRadioButtonId gives -1 when nothing is checked, so selectedTag keeps
				// its earlier value.
				if (id >= 0)
				{
					RadioButton rb = radioGroup.findViewById(id);
					if (rb != null)
						selectedTag = rb.getTag().toString();
				}

				// Reached only if nothing above threw, for example on a checked button without a
				// tag.
				this.valid = true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean isValid()
	{
		// Always false, so this field is never counted as having an error.
		return false;
	}
}
