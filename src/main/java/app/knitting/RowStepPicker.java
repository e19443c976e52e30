/*
 * List item for picking a knitting row step with a radio group whose buttons are tagged with step
 * numbers. The constructor registers a RadioGroupValidator in the item's validators.
 * updateRadioSelection checks the matching button. readRowStep parses the held tag back into an
 * int and writes it into the chart settings, falling back to a default read from resources.
 */
package app.knitting;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import de.mitalio.conligata.R;

import app.dialogs.DialogListener;
import app.dialogs.RadioGroupValidator;

import java.util.ArrayList;

import app.widgets.LogUtils;

import app.chart.Chart;

import app.core.ListItem;

public abstract class RowStepPicker extends ListItem {
	public final int defaultRowStep;

	public final RadioGroupValidator radioHolder;
	public final KnittingGrid settings;

	public RowStepPicker(final FragmentActivity activity, int hashIncrement, final DialogListener listener, final Chart settings) {
		super(hashIncrement, activity, listener);
		this.settings = settings;
		defaultRowStep = activity.getResources().getInteger(R.integer.def_knitting_row_step);
		RadioGroupValidator radioHolder = new RadioGroupValidator(this);
		((ArrayList) this.validators).add(radioHolder);
		this.radioHolder = radioHolder;
	}

	public void updateRadioSelection(boolean restoreFromDialogOrUpdateFromSettings) {
		RadioGroupValidator holder = this.radioHolder;

		// True restores the tag already held by the validator; false takes the chart's current
		// step, e.g. rowStep 2 becomes tag "2".
		final String toCheck = restoreFromDialogOrUpdateFromSettings ? holder.selectedTag : String.valueOf(((Chart) this.settings).rowStep);

		// The group is looked up again on every call, so the holder always points at the current
		// dialog view. It is null when the dialog has no such view.
		RadioGroup rowView = ((View) holder.host.dialogView).findViewById(holder.rowStepId);
		holder.radioGroup = rowView;
		if (null != rowView) {
			RadioButton btn = rowView.findViewWithTag(toCheck);
			if (null != btn) {
				btn.setChecked(true);
			}
		}
		// The tag is kept even when no button matched, so a later readRowStep still sees it.
		holder.selectedTag = toCheck;
	}


	public final int readRowStep() {
		int result;
		try {
			// Integer.valueOf throws on a null or non-numeric tag. That case is logged, and the
			// default is used instead. The settings are updated either way.
			result = Integer.valueOf(this.radioHolder.selectedTag);
		} catch (Throwable e) {
			LogUtils.logException(this.logTag, e);
			result = this.defaultRowStep;
		}
		((Chart) this.settings).rowStep = result;
		return result;
	}
}
