/*
 * Drives the chart text editing screen against a ContextViewModel. createModel takes that view
 * model from the host activity while no ChartPagerAdapter is set, and flags pendingViewModelInit.
 * A later setChartModel reloads the model and, if the flag is set, binds values once and clears
 * the flag. Read-only state is read from the adapter's first fragment, and saveMode chooses which
 * menu is shown.
 */
package ui.charttext;

import app.fragments.BaseController;
import app.fragments.BaseRequestFragment;

import androidx.lifecycle.ViewModelProvider;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;

import de.mitalio.conligata.R;

import app.widgets.ChartUtils;

import app.binding.OptionsFormBinding;
import app.binding.UnitPickerBinding;

import app.chart.editor.KnittingChartFragment;

import app.context.viewmodel.ContextViewModel;

import app.chart.ChartPagerAdapter;

public final class ChartTextMainFragment extends BaseRequestFragment {

	/**
	 * When true, onCreateOptionsMenu inflates R.menu.save instead of R.menu.edit_done.
	 */
	public boolean saveMode;
	public ChartPagerAdapter chartModel;
	/**
	 * Set by createModel when it ran without an adapter. Cleared by setChartModel right after its
	 * deferred bindValues call.
	 */
	public boolean pendingViewModelInit = false;

	@Override
	public final void setUserVisibleHint(boolean state) {
		super.setUserVisibleHint(state);
		if(state) {
			setSubTitleRes(R.string.lbl_description_edit);
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_chart_text_main;
	}

	@Override
	public final int getHelpLayoutId() {
		return R.layout.dlg_hlp_chart_text;
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		menuInflater.inflate(saveMode ? R.menu.save : R.menu.edit_done, menu);
		super.onCreateOptionsMenu(menu, menuInflater);
	}

	@Override
	public final boolean isReadOnly() {
		// Looks up the pager fragment with id 0. A null result, or any fragment that is not a
		// KnittingChartFragment, counts as not read-only.
		Fragment chartFragment = chartModel.findFragment(0L);
		boolean result = (chartFragment instanceof KnittingChartFragment) ?
				((KnittingChartFragment) chartFragment).isReadOnly()
				: false;
		return result;
	}

	@Override
	public final void bindValues() {
		super.bindValues();
		OptionsFormBinding binding = (OptionsFormBinding) this.binding;
		ContextViewModel contextModel = (ContextViewModel) getController();
		// hand the view model to the binding, mark it dirty and request a rebind
		UnitPickerBinding bindingImpl = (UnitPickerBinding) binding;
		bindingImpl.viewModel = contextModel;
		synchronized(bindingImpl) {
			// The bit is OR-ed in, so flags already pending stay set.
			bindingImpl.dirtyFlags |= 0x800L;
		}
		bindingImpl.notifyPropertyChanged(3);
		bindingImpl.requestRebind();
	}

	@Override
	public final String getTitle() {
		return ChartUtils.CHART_TEXT_MAIN;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem selectedItem) {
		boolean finish = false;
		switch(selectedItem.getItemId()) {
			case R.id.action_save:
			// Save and done share one branch, and both report the event as handled.
			case R.id.action_done: {
				isReadOnly();
				finish = true;
			}
			break;
			default: {
				finish = super.onOptionsItemSelected(selectedItem);
			}
		}
		return finish;
	}

	@Override
	public final BaseController createModel() {
		// Without an adapter, the view model comes from the host activity's ViewModelProvider.
		// Other fragments of the same activity therefore get the same instance.
		if(chartModel == null) {
			pendingViewModelInit = true;
			BaseController result = (BaseController) new ViewModelProvider((ViewModelStoreOwner) getHostActivity(true)).get(ContextViewModel.class);
			return result;
		}
		return chartModel.getViewModel();
	}


	@Override
	public final int getErrorResId() {
		return R.string.error_no_chart_name;
	}

	@Override
	public final int getRequestCode() {
		return 1;
	}

	public final void setChartModel(ChartPagerAdapter chartModel) {
		// True for the first adapter or for a different instance. Passing the same instance again
		// does nothing.
		boolean needsReload = (this.chartModel == null || this.chartModel != chartModel);
		this.chartModel = chartModel;
		if(needsReload) {
			// The reload runs before the deferred bind, so bindValues works against the newly set
			// adapter.
			reloadModel(false);
			if(this.pendingViewModelInit) {
				bindValues();
				pendingViewModelInit = false;
			}
		}
	}

}
