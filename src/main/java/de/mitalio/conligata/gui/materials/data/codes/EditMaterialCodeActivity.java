/*
 * Hosts a ProductCodeEditFragment in a toolbar editor dialog and supplies its view model, entity
 * id and title. launch packs an optional record id and material id into a Bundle under
 * KEY_INTENT_STATE. restoreState later reads them back into the arguments of a new fragment, and
 * getTitleText reads its title from that fragment.
 */
package de.mitalio.conligata.gui.materials.data.codes;

import android.content.Intent;
import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;
import de.mitalio.conligata.gui.activities.BaseGuiToolbarEditorDialogActivity;

import app.viewmodel.BaseViewModel;

import app.productcode.ProductCodeEditFragment;
import app.productcode.ProductCodeViewModel;

import app.widgets.ChartUtils;

import app.ads2.StringUtils;

/**
 * this is a simple wrapper around the corresponding ProductCodeEditFragment.
 */

public final class EditMaterialCodeActivity extends BaseGuiToolbarEditorDialogActivity {

	@Override
	public final BaseViewModel getAppInitializer() {
		// Scoping the provider to this activity means repeated calls return the same
		// ProductCodeViewModel for the activity's lifetime, including across configuration
		// changes.
		final ViewModelProvider vmProvider = new ViewModelProvider((ViewModelStoreOwner) this);
		return (BaseViewModel) vmProvider.get(ProductCodeViewModel.class);
	}

	@Override
	public final int getEntityId() {
		return R.id.nav_material_code;
	}

	@Override
	public final String getTitleText() {
		// Assumes currentFragment is the ProductCodeEditFragment set in restoreState; a blank
		// product code falls back to the app name.
		final ProductCodeEditFragment fragment = (ProductCodeEditFragment) currentFragment;
		final ProductCodeViewModel vm = (ProductCodeViewModel) fragment.getController();
		final String title = (String) vm.productCode.getValue();
		if (StringUtils.isBlank(title)) {
			return getString(R.string.app_name);
		} else {
			return title;
		}
	}

	@Override
	public final void restoreState(final Bundle extras) {
		super.restoreState(extras);
		// A fragment is only built when none exists after the superclass restore, so an existing
		// editor is kept rather than replaced.
		if (currentFragment == null) {
			// check the data
			Long id = null;
			// Checked with containsKey because Bundle.getLong returns 0 for a missing key.
			if (extras.containsKey(ChartUtils.KEY_ID)) {
				id = extras.getLong(ChartUtils.KEY_ID);
			}
			Long materialId = null;
			if (extras.containsKey(ChartUtils.KEY_MATERIAL_ID)) {
				materialId = extras.getLong(ChartUtils.KEY_MATERIAL_ID);
			}
			ProductCodeEditFragment fragment = new ProductCodeEditFragment();
			Bundle args = new Bundle();
			if (id != null) {
				args.putLong(ChartUtils.KEY_ID, id);
			}
			if (materialId != null) {
				// The material id moves from KEY_MATERIAL_ID in the extras to ARG_ID in the
				// fragment arguments.
				args.putLong(ChartUtils.ARG_ID, materialId);
			}
			fragment.setArguments(args);
			currentFragment = fragment;
			showFragment(fragment, String.valueOf(R.id.nav_material_code), false);
		}
	}

	public static final void launch(final BaseActivity launcher, final Fragment fragment, Long id, Long materialId) {
		final Bundle extras = new Bundle();
		if (launcher instanceof BaseGuiActivity) {
			BaseGuiActivity.putAdRemovalState(extras, (BaseGuiActivity) launcher);
		}
		extras.putString(ChartUtils.KEY_TYPE, "mtc");
		if (id != null) {
			extras.putLong(ChartUtils.KEY_ID, id);
		}
		if (materialId != null) {
			extras.putLong(ChartUtils.KEY_MATERIAL_ID, materialId);
		}
		final Intent intent = new Intent(launcher, EditMaterialCodeActivity.class);
		intent.putExtra(ChartUtils.KEY_INTENT_STATE, extras);
		// The result comes back to the calling fragment with request code 21.
		fragment.startActivityForResult(intent, 21);
	}

}
