/*
 * Shows a legend editing fragment inside the chart toolbar editor dialog. When restoreState runs
 * and the base restore leaves no current fragment, it reads the optional type, id, row, text,
 * subtitle, tag and label colour values from the bundle. It copies only the values that are
 * present into a fresh argument bundle and shows a LegendEditFragment tagged with its nav id.
 * getAppInitializer hands the base class a view model kept in this activity's store.
 */
package de.mitalio.conligata.gui.charts.data.legends.data;

import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.ViewModelStoreOwner;

import common.IArguments;
import app.barcode.ui.CodeSettingsViewModel;
import app.legend3.LegendEditFragment;
import app.viewmodel.BaseViewModel;
import app.widgets.ChartUtils;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.charts.BaseChartToolbarEditorDialogActivity;

public final class EditChartLegendActivity extends BaseChartToolbarEditorDialogActivity
{
	public static final int REQUEST_NONE = 0;

	@Override
	public final int getEntityId()
	{
		return R.id.nav_chart_legend_text;
	}

	@Override
	public final BaseViewModel getAppInitializer()
	{
		// A ViewModelProvider bound to this activity returns the same CodeSettingsViewModel
		// instance on every call while the activity's view model store lives.
		return (BaseViewModel) new ViewModelProvider((ViewModelStoreOwner) this).get(CodeSettingsViewModel.class);
	}

	@Override
	public final void restoreState(Bundle bundle)
	{
		super.restoreState(bundle);

		// A fragment is built only when none is set yet, so a restore that already has one leaves
		// it untouched.
		if (currentFragment == null) {
			final String type = bundle.getString(IArguments.TYPE, null);
			// The containsKey checks keep a missing number as null rather than getLong's default
			// of 0, so that value is then left out of the arguments.
			final Long chartId = bundle.containsKey(IArguments.CHART_ID) ?
									bundle.getLong(IArguments.CHART_ID)
									: null;
			final Long parentId = bundle.containsKey(IArguments.PARENT_ID) ?
									bundle.getLong(IArguments.PARENT_ID)
									: null;
			final Integer row = bundle.containsKey(IArguments.ROW) ?
									bundle.getInt(IArguments.ROW)
									: null;
			final String text = bundle.getString(IArguments.TEXT, null);
			final String text2 = bundle.getString(IArguments.TEXT_2, null);
			final String subtitle = bundle.getString(IArguments.SUBTITLE, null);
			final String subtitle2 = bundle.getString(IArguments.SUBTITLE_2, null);
			final String tags = bundle.getString(IArguments.TAGS, null);
			// A missing colour falls back to 0xffffff, and unlike the other values the colour is
			// always passed on.
			final int labelcolor =
				bundle.containsKey(IArguments.LABELCOLOR) ?
					bundle.getInt(IArguments.LABELCOLOR) :
					(int) 0xffffff;

			currentFragment = new LegendEditFragment();

			final Bundle args = new Bundle();

			if (type != null) {
				args.putString(IArguments.TYPE, type);
			}
			if (chartId != null) {
				// The chart and parent ids move from CHART_ID and PARENT_ID to the ChartUtils main
				// and secondary id keys, so the fragment receives them under those keys.
				args.putLong(ChartUtils.KEY_MAIN_ID, chartId);
			}
			if (parentId != null) {
				args.putLong(ChartUtils.KEY_SECONDARY_ID, parentId);
			}
			if (row != null) {
				args.putInt(IArguments.ROW, row);
			}
			if (text != null) {
				args.putString(IArguments.TEXT, text);
			}
			if (text2 != null) {
				args.putString(IArguments.TEXT_2, text2);
			}
			if (subtitle != null) {
				args.putString(IArguments.SUBTITLE, subtitle);
			}
			if (subtitle2 != null) {
				args.putString(IArguments.SUBTITLE_2, subtitle2);
			}
			if (tags != null) {
				args.putString(IArguments.TAGS, tags);
			}
			args.putInt(IArguments.LABELCOLOR, labelcolor);

			currentFragment.setArguments(args);

			// The tag is the nav id as a string, the same id that getEntityId returns.
			showFragment(currentFragment, String.valueOf(R.id.nav_chart_legend_text), false);
		}
	}
}
