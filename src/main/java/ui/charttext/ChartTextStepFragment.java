/*
 * Edits a working step's text against the activity-scoped ContextViewModel. When a batch list load
 * completes, it either sets its title from the view model's name field (for a loading task) or
 * finishes the host activity. bindValues attaches the view model to the binding, marks it dirty
 * and requests a rebind.
 */
package ui.charttext;

import app.fragments.BaseController;
import app.fragments.BaseRequestFragment;

import android.app.Activity;
import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.ViewModelStoreOwner;

import de.mitalio.conligata.R;

import app.widgets.ChartUtils;

import app.binding.FormBinding;
import app.binding.CheckableEditTextBinding;

import app.task2.BatchTask;
import app.task2.ChartGroupList;

import app.context.viewmodel.ContextViewModel;

public final class ChartTextStepFragment extends BaseRequestFragment {

	@Override
	public final void onListLoaded(BatchTask task, ChartGroupList result) {
		super.onListLoaded(task, result);
		// After a save, the host activity is closed instead of showing a title.
		// getActivity returns null once the fragment is detached.
		if(task.loading) {
			// The title is the name field's value at the moment the load completes. Later edits do
			// not update it here.
			ContextViewModel contextModel = (ContextViewModel) getController();
			String stepName = contextModel.nameField.getValue();
			setTitle(stepName);
			setSubTitleRes(R.string.lbl_working_step_edit);
		} else {
			Activity host = getActivity();
			if(host != null) {
				host.finish();
			}
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_chart_text_step;
	}

	@Override
	public final int getHelpLayoutId() {
		return R.layout.dlg_hlp_step_text;
	}

	@Override
	public final void bindValues() {
		super.bindValues();
		FormBinding binding = (FormBinding) this.binding;
		ContextViewModel contextModel = (ContextViewModel) getController();
		// hand the view model to the binding, mark it dirty and request a rebind
		CheckableEditTextBinding bindingImpl = (CheckableEditTextBinding) binding;
		bindingImpl.viewModel = contextModel;
		synchronized(bindingImpl) {
			// OR-ing keeps any flags already pending. Property 4 is then notified before the
			// rebind is requested.
			bindingImpl.dirtyFlags |= 0x10L;
		}
		bindingImpl.notifyPropertyChanged(4);
		bindingImpl.requestRebind();
	}

	@Override
	public final String getTitle() {
		return ChartUtils.CHART_TEXT_STEP;
	}

	@Override
	public final BaseController createModel() {
		// Uses the same provider and class as ChartTextMainFragment's fallback, so both fragments
		// in one activity share one ContextViewModel.
		BaseController result = (BaseController) new ViewModelProvider((ViewModelStoreOwner) getHostActivity(true)).get(ContextViewModel.class);
		return result;
	}

	@Override
	public final int getErrorResId() {
		return R.string.error_no_step_name;
	}

	@Override
	public final int getRequestCode() {
		// Returns 2, which sets this fragment apart from ChartTextMainFragment, which returns 1.
		return 2;
	}

}
