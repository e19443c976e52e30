/*
 * Opens a chart text step editor and hosts its fragment. edit packs type "ctx", the optional chart
 * and parent ids and, for a BaseGuiActivity caller, the ad removal state into a bundle. It
 * attaches that bundle under ChartUtils.KEY_INTENT_STATE and starts this activity from the calling
 * fragment. restoreState, once the base restore has run and no fragment exists, turns the type and
 * ids it finds into arguments for a new ChartTextStepFragment.
 */
package de.mitalio.conligata.gui.charts.data.texts.data;

import android.content.Intent;
import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;

import common.IArguments;
import app.widgets.ChartUtils;
import app.context.viewmodel.ContextViewModel;
import ui.charttext.ChartTextStepFragment;
import app.viewmodel.BaseViewModel;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;
import de.mitalio.conligata.gui.charts.BaseChartToolbarEditorDialogActivity;

public final class EditChartStepActivity extends BaseChartToolbarEditorDialogActivity
{
	@Override
	public final int getEntityId()
	{
		return R.id.nav_chart_step_text;
	}

	public static final void edit(BaseActivity callingActivity, Fragment callingFragment, Long inputId, Long sq)
	{
		final Bundle bundle = new Bundle();
		if (callingActivity instanceof BaseGuiActivity) {
			BaseGuiActivity.putAdRemovalState(bundle, (BaseGuiActivity) callingActivity);
		}

		bundle.putString(IArguments.TYPE, "ctx");
		// Null ids are left out of the bundle rather than written as a placeholder value.
		if (inputId != null) {
			bundle.putLong(IArguments.CHART_ID, inputId);
		}
		if (sq != null) {
			bundle.putLong(IArguments.PARENT_ID, sq);
		}

		Intent intent = new Intent(callingActivity, EditChartStepActivity.class);
		intent.putExtra(ChartUtils.KEY_INTENT_STATE, bundle);
		// Starting from the fragment rather than the activity routes the result back to
		// callingFragment, with request code 16.
		callingFragment.startActivityForResult(intent, 16);
	}

	@Override
	public final BaseViewModel getAppInitializer()
	{
		return (BaseViewModel) new ViewModelProvider((ViewModelStoreOwner) this).get(ContextViewModel.class);
	}

	@Override
	public final void restoreState(Bundle bundle)
	{
		super.restoreState(bundle);

		// Skipped when the base restore already set a fragment; missing ids stay null and are not
		// forwarded.
		if (currentFragment == null) {
			final String type = bundle.getString(IArguments.TYPE, null);
			final Long chartId = bundle.containsKey(IArguments.CHART_ID) ?
									bundle.getLong(IArguments.CHART_ID)
									: null;
			final Long parentId = bundle.containsKey(IArguments.PARENT_ID) ?
									bundle.getLong(IArguments.PARENT_ID)
									: null;
			currentFragment = new ChartTextStepFragment();

			final Bundle args = new Bundle();

			if (type != null) {
				args.putString(IArguments.TYPE, type);
			}
			if (chartId != null) {
				// The ids are renamed to the ChartUtils main and secondary id keys for the
				// fragment.
				args.putLong(ChartUtils.KEY_MAIN_ID, chartId);
			}
			if (parentId != null) {
				args.putLong(ChartUtils.KEY_SECONDARY_ID, parentId);
			}

			currentFragment.setArguments(args);

			showFragment(currentFragment, String.valueOf(R.id.nav_chart_step_text), false);
		}
	}
}
