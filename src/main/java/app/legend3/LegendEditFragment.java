/*
 * Screen for editing a legend's name and text through a CodeSettingsViewModel shared across the
 * host activity. restoreFromBundle copies the optional arguments into the model's live fields, and
 * the bound layout reads them from there. The search menu item starts SearchLegendTextsTask with
 * the model's current name and html fields, using this fragment as the callback. onListLoaded then
 * either refreshes the title after a load or closes the activity after a save. confirmChanges
 * compares user input with the model and opens LegendTextDialog only for fields that differ.
 */
package app.legend3;

import static common.IArguments.LABELCOLOR;
import static common.IArguments.TAGS;
import static common.IArguments.TYPE;
import static common.IArguments.TEXT;
import static app.widgets.ChartUtils.TITLE;
import static common.IArguments.SUBTITLE;
import static common.IArguments.TEXT_2;

import app.fragments.BaseRequestFragment;
import app.fragments.BaseController;
import app.fragments.DocumentViewModel;
import app.barcode.ui.CodeSettingsViewModel;
import app.binding.BaseContentBinding;
import app.legend2.LegendCallback;
import app.task2.BatchTask;
import app.task2.ChartGroupList;
import app.task2.DataBindingBase;
import app.task2.SearchLegendTextsTask;
import app.ads2.StringUtils;

import android.app.Activity;
import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.lifecycle.ViewModelStoreOwner;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;

public final class LegendEditFragment extends BaseRequestFragment
		implements DataBindingBase, LegendCallback
{
	
	@Override
	public final int getLayoutId()
	{
		return R.layout.fragment_chart_legend_text;
	}
	
	@Override
	public final int getHelpLayoutId()
	{
		return R.layout.dlg_hlp_chart_legend_text;
	}
	
	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		inflater.inflate(R.menu.search_dlg, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public final void bindValues()
	{
		// The controller is cast to CodeSettingsViewModel, so any other controller type fails here
		// with a ClassCastException.
		super.bindValues();
		((BaseContentBinding) binding).setViewModel((CodeSettingsViewModel) getController());
	}
	
	@Override
	public final String getTitle()
	{
		return TITLE;
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.menu_search_dlg)
		{
			// nameField and htmlField are reached through the DocumentViewModel type, and their
			// current values seed the search.
			final DocumentViewModel model = (CodeSettingsViewModel) getController();
			new SearchLegendTextsTask(App.foregroundActivity,
				model.nameField.getValue(),
				model.htmlField.getValue(),
				this
			).execute();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public final BaseController createModel()
	{
		// The provider is keyed on the host activity, not on this fragment, so every fragment in
		// that activity gets the same model instance.
		return (DocumentViewModel) new ViewModelProvider((ViewModelStoreOwner) getHostActivity(true)).get(CodeSettingsViewModel.class);
	}
	
	@Override
	public final void restoreFromBundle(BaseController model, Bundle bundle)
	{
		super.restoreFromBundle(model, bundle);
		updateActivityToolbar();
		final CodeSettingsViewModel viewModel = (CodeSettingsViewModel) model;
		if (bundle.containsKey(SUBTITLE))
		{
			setTitle(bundle.getString(SUBTITLE));
		}
		// The subtitle is set unconditionally, after the optional title, so it shows even when no
		// SUBTITLE argument was given.
		setSubTitleRes(R.string.lbl_legend_edit);
		// Each argument key is optional, and a missing key leaves the matching live value as it
		// was; LABELCOLOR is read as an int, the rest as strings.
		if (bundle.containsKey(TYPE))
		{
			viewModel.contextIdLive.setValue(bundle.getString(TYPE));
		}
		if (bundle.containsKey(TEXT))
		{
			viewModel.nameListLive.setValue(bundle.getString(TEXT));
		}
		if (bundle.containsKey(TEXT_2))
		{
			viewModel.valueListLive.setValue(bundle.getString(TEXT_2));
		}
		if (bundle.containsKey(TAGS))
		{
			viewModel.codeListLive.setValue(bundle.getString(TAGS));
		}
		if (bundle.containsKey(LABELCOLOR))
		{
			viewModel.backgroundLive.setValue(bundle.getInt(LABELCOLOR));
		}
	}
	
	@Override
	public final void onListLoaded(BatchTask task, ChartGroupList result)
	{
		// task.loading tells a finished load apart from a finished save.
		super.onListLoaded(task, result);
		// After a load the editor stays open and the title follows the model's name.
		// After a save the work is finished and the host activity closes.
		if (task.loading)
		{
			setTitle((String)((CodeSettingsViewModel) getController()).nameLive.getValue());
			setSubTitleRes(R.string.lbl_legend_edit);
		}
		else
		{
			final Activity activity = getActivity();
			// getActivity returns null once the fragment is detached; in that case nothing is
			// finished.
			if (activity != null)
			{
				activity.finish();
			}
		}
	}
	
	@Override
	public final int getErrorResId()
	{
		return R.string.error_no_legend_name;
	}
	
	@Override
	public final int getRequestCode()
	{
		return 3;
	}
	
	/**
	 * An input counts as changed only if it is non-empty and differs from the model field. For
	 * example, a name of "" is never a change, and "Sales" against a field holding "Sales" is not
	 * one either. The dialog opens only when at least one input changed and the fragment is
	 * attached.
	 */
	public final void confirmChanges(String name, String value)
	{
		final CodeSettingsViewModel model = (CodeSettingsViewModel) getController();
		boolean nameChanged = !StringUtils.isEmpty(name) && StringUtils.compare(name,
			model.nameField.getValue()) != 0;
		boolean valueChanged = !StringUtils.isEmpty(value)
				&& StringUtils.compare(value, model.htmlField.getValue()) != 0;
		if ((nameChanged || valueChanged) && isAdded())
		{
			final LegendTextDialog dialog = new LegendTextDialog();
			// The dialog gets null for an unchanged text, while the args object keeps both raw
			// inputs together with their flags.
			final String newName = nameChanged ? name : null;
			final String newValue = valueChanged ? value : null;
			final LegendEditArgs args = new LegendEditArgs(nameChanged, model, name, valueChanged, value);
			dialog.firstText = newName;
			dialog.firstMode = 0;
			dialog.secondText = newValue;
			dialog.secondMode = 0;
			dialog.pendingEdit = args;
			dialog.setTitle(R.string.lbl_legend_edit, null);
			dialog.show(getFragmentManager(), null);
		}
	}
	
}
