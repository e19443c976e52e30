/*
 * Activity that hosts a material detail fragment for editing one material. start packs an optional
 * id and up to three texts into a Bundle under KEY_INTENT_STATE and launches the activity from a
 * fragment. restoreState copies the same keys out of the bundle it receives into the fragment's
 * arguments and shows the fragment once.
 */
package de.mitalio.conligata.gui.materials;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;

import app.ads2.StringUtils;
import app.material.MaterialDetailFragment;
import app.material.MaterialViewModel;
import app.viewmodel.BaseViewModel;
import app.widgets.ChartUtils;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;
import de.mitalio.conligata.gui.activities.BaseGuiToolbarEditorSaveActivity;

public final class EditMaterialActivity extends BaseGuiToolbarEditorSaveActivity {

	public static final void start(final BaseActivity mActivity, final Fragment f, final Long mEntityId,
    final String text1, final String text2, final String text3) {
		Bundle args = new Bundle();
		if (mActivity instanceof BaseGuiActivity) {
			BaseGuiActivity.putAdRemovalState(args, (BaseGuiActivity) mActivity);
		}
		// Keys are written only for present values: a null id or an empty text leaves its key out,
		// and restoreState turns a missing key back into null.
		if (mEntityId != null) {
			args.putLong(ChartUtils.KEY_ID, mEntityId);
		}
		if (!StringUtils.isEmpty(text1)) {
			args.putString(ChartUtils.KEY_TEXT1, text1);
		}
		if (!StringUtils.isEmpty(text2)) {
			args.putString(ChartUtils.KEY_TEXT2, text2);
		}
		if (!StringUtils.isEmpty(text3)) {
			args.putString(ChartUtils.KEY_TEXT3, text3);
		}
	    Intent i_ = new Intent(mActivity, EditMaterialActivity.class);
		i_.putExtra(ChartUtils.KEY_INTENT_STATE, args);
        // Launching through the fragment delivers the result to that fragment, with request code
        // 20.
        f.startActivityForResult(i_, 20);
	}


	@Override
	public final BaseViewModel getAppInitializer() {
		// The provider is scoped to this activity, so the same MaterialViewModel is returned for
		// the activity's lifetime, including across configuration changes.
		return (BaseViewModel) new androidx.lifecycle.ViewModelProvider((ViewModelStoreOwner) this).get(MaterialViewModel.class);
	}

	@Override
	public final int getEntityId() {
		return R.id.nav_material;
	}

	@Override
	public final String getTitleText() {
		return getString(R.string.name_material);
	}

	@Override
	public final void restoreState(Bundle savedInstanceState) {
		super.restoreState(savedInstanceState);
		// A fragment is built only when none is set yet, so an existing one is not replaced by a
		// fresh copy.
		if (currentFragment == null) {
			Long entityId = savedInstanceState.containsKey(ChartUtils.KEY_ID) ? savedInstanceState.getLong(ChartUtils.KEY_ID)
																																: null;
			String text1 = savedInstanceState.getString(ChartUtils.KEY_TEXT1, null);
			String text2 = savedInstanceState.getString(ChartUtils.KEY_TEXT2, null);
			String text3 = savedInstanceState.getString(ChartUtils.KEY_TEXT3, null);

			Fragment f = new MaterialDetailFragment();
			Bundle args = new Bundle();
			if (entityId != null) {
				args.putLong(ChartUtils.KEY_ID, entityId);
			}
			if (!StringUtils.isEmpty(text1)) {
				args.putString(ChartUtils.KEY_TEXT1, text1);
			}
			if (!StringUtils.isEmpty(text2)) {
				args.putString(ChartUtils.KEY_TEXT2, text2);
			}
			if (!StringUtils.isEmpty(text3)) {
				args.putString(ChartUtils.KEY_TEXT3, text3);
			}
			f.setArguments(args);
			currentFragment = f;
			showFragment(f, String.valueOf(R.id.nav_material), false);
		}
	}
}
