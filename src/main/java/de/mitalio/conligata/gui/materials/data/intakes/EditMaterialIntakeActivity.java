/*
 * Hosts a MaterialIntakeFragment in a toolbar editor dialog, backed by an IntakeViewModel scoped
 * to this activity. restoreState turns the optional record id and material id extras into fragment
 * arguments. getTitleText reads the title from the view model's nameField, so restoreState must
 * have created the fragment first.
 */
package de.mitalio.conligata.gui.materials.data.intakes;

import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.ViewModelStoreOwner;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseGuiToolbarEditorDialogActivity;

import app.viewmodel.BaseViewModel;

import intake.IntakeViewModel;
import intake.MaterialIntakeFragment;

import app.widgets.ChartUtils;

import app.ads2.StringUtils;

/**
 * this is a simple wrapper around the corresponding MaterialIntakeFragment.
 */
public final class EditMaterialIntakeActivity extends BaseGuiToolbarEditorDialogActivity {

	public static final int INITIAL_MODE = 0;

	@Override
	public final BaseViewModel getAppInitializer() {
		final ViewModelProvider vmProvider = new ViewModelProvider((ViewModelStoreOwner) this);
		return (BaseViewModel) vmProvider.get(IntakeViewModel.class);
	}

	@Override
	public final int getEntityId() {
		return R.id.nav_material_code;
	}

	@Override
	public final String getTitleText() {
		// Assumes currentFragment is the MaterialIntakeFragment set in restoreState; a blank name
		// falls back to the app name.
		final MaterialIntakeFragment fragment = (MaterialIntakeFragment) currentFragment;
		final IntakeViewModel vm = (IntakeViewModel) fragment.getController();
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
		// Skipped when a fragment already exists, so the current editor is not replaced.
		if (currentFragment == null) {
			// check the data
			Long id = null;
			// containsKey separates an absent id from 0, which getLong returns for a missing key.
			if (extras.containsKey(ChartUtils.KEY_ID)) {
				id = extras.getLong(ChartUtils.KEY_ID);
			}
			Long materialId = null;
			if (extras.containsKey(ChartUtils.KEY_MATERIAL_ID)) {
				materialId = extras.getLong(ChartUtils.KEY_MATERIAL_ID);
			}
			MaterialIntakeFragment fragment = new MaterialIntakeFragment();
			Bundle args = new Bundle();
			if (id != null) {
				args.putLong(ChartUtils.KEY_ID, id);
			}
			if (materialId != null) {
				// Unlike the product code editor, the material id is passed under SAVED_ID_KEY.
				args.putLong(ChartUtils.SAVED_ID_KEY, materialId);
			}
			fragment.setArguments(args);
			currentFragment = fragment;
			showFragment(fragment, String.valueOf(R.id.nav_material_code), false);
		}
	}

}
