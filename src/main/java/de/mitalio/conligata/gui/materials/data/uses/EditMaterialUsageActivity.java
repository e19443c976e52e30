/*
 * Hosts a MaterialUsingFragment in a toolbar editor dialog, backed by an activity-scoped
 * UsageViewModel, and titles the dialog from the view model's nameField. restoreState maps the
 * record id, material id, usage type and project id extras onto the fragment's own argument keys.
 * It builds the fragment only when none exists yet.
 */
package de.mitalio.conligata.gui.materials.data.uses;

import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.ViewModelStoreOwner;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseGuiToolbarEditorDialogActivity;

import app.viewmodel.BaseViewModel;

import app.usage.MaterialUsingFragment;
import app.usage.UsageViewModel;

import app.widgets.ChartUtils;

import app.ads2.StringUtils;

/**
 * this is a simple wrapper around the corresponding MaterialUsingFragment.
 */
public final class EditMaterialUsageActivity extends BaseGuiToolbarEditorDialogActivity {

	public static final int INITIAL_MODE = 0;

	@Override
	public final BaseViewModel getAppInitializer() {
		final ViewModelProvider vmProvider = new ViewModelProvider((ViewModelStoreOwner) this);
		return (BaseViewModel) vmProvider.get(UsageViewModel.class);
	}

	@Override
	public final int getEntityId() {
		return R.id.nav_material_code;
	}

	@Override
	public final String getTitleText() {
		final MaterialUsingFragment fragment = (MaterialUsingFragment) currentFragment;
		final UsageViewModel vm = (UsageViewModel) fragment.getController();
		// Requires currentFragment to be the MaterialUsingFragment set in restoreState; a blank
		// name falls back to the app name.
		final String title = vm.nameField.getValue();
		if (StringUtils.isBlank(title)) {
			return getString(R.string.app_name);
		} else {
			return title;
		}
	}

	@Override
	public final void restoreState(final Bundle extras) {
		super.restoreState(extras);
		if (currentFragment == null) {
			// check the data
			Long id = null;
			// containsKey guards each optional id, since getLong returns 0 for a missing key and
			// that 0 would otherwise be passed on as an id.
			if (extras.containsKey(ChartUtils.KEY_ID)) {
				id = extras.getLong(ChartUtils.KEY_ID);
			}
			Long materialId = null;
			if (extras.containsKey(ChartUtils.KEY_MATERIAL_ID)) {
				materialId = extras.getLong(ChartUtils.KEY_MATERIAL_ID);
			}
			// A missing usage type defaults to "mat" and is always put into the arguments, so
			// the fragment always receives one.
			final String materialType = extras.getString(ChartUtils.KEY_USAGE_TYPE, "mat");
			Long usageId = null;
			// The project id from KEY_PROJECT_ID becomes the fragment's ARG_SELECTED_ID, paired
			// with the usage type in ARG_SELECTED_TYPE.
			if(extras.containsKey(ChartUtils.KEY_PROJECT_ID)) {
				usageId = extras.getLong(ChartUtils.KEY_PROJECT_ID);
			}
			MaterialUsingFragment fragment = new MaterialUsingFragment();
			Bundle args = new Bundle();
			if (id != null) {
				args.putLong(ChartUtils.KEY_ID, id);
			}
			if (materialId != null) {
				// For this fragment the material id is passed under ARG_USAGE_MATERIAL_ID.
				args.putLong(ChartUtils.ARG_USAGE_MATERIAL_ID, materialId);
			}
			args.putString(ChartUtils.ARG_SELECTED_TYPE, materialType);
			if (usageId != null) {
				args.putLong(ChartUtils.ARG_SELECTED_ID, usageId);
			}
			fragment.setArguments(args);
			currentFragment = fragment;
			showFragment(fragment, String.valueOf(R.id.nav_material_code), false);
		}
	}

}
