/*
 * Hosts the landano export editor. launch starts this screen from a fragment to get a result back.
 * restoreState creates the LandanoExportFragment once and copies the optional item id from KEY_ID
 * in the restored bundle into that fragment's arguments under the same key.
 */
package de.mitalio.conligata.gui.needleworks;

import android.content.Intent;
import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;
import de.mitalio.conligata.gui.activities.BaseGuiToolbarEditorSaveActivity;

import landano.LandanoExportFragment;
import landano.LandanoViewModel;

import app.viewmodel.BaseViewModel;

import app.widgets.ChartUtils;

public final class EditLandanoActivity extends BaseGuiToolbarEditorSaveActivity {

    public static final void launch(BaseActivity baseActivity, Fragment fragment, Long l_itemId) {
        Bundle bundle = new Bundle();
        // Ad removal state is copied only when the caller is a BaseGuiActivity; other callers
        // start the screen without it.
        if (baseActivity instanceof BaseGuiActivity) {
            BaseGuiActivity.putAdRemovalState(bundle, (BaseGuiActivity) baseActivity);
        }
        // A null id leaves KEY_ID out, and restoreState then passes no id to the fragment.
        if (l_itemId != null) {
            bundle.putLong(ChartUtils.KEY_ID, l_itemId);
        }
        Intent intent = new Intent(baseActivity, EditLandanoActivity.class);
        intent.putExtra(ChartUtils.KEY_INTENT_STATE, bundle);
        // The screen is started through the fragment, so that fragment's onActivityResult receives
        // the result with request code 22.
        fragment.startActivityForResult(intent, 22);
    }

    @Override
    public final BaseViewModel getAppInitializer() {
        // A ViewModelProvider scoped to this activity returns the same LandanoViewModel on every
        // call while the activity's store lives.
        return (BaseViewModel) new ViewModelProvider((ViewModelStoreOwner) this).get(LandanoViewModel.class);
    }

    @Override
    public final int getEntityId() {
        return R.id.nav_landano;
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.name_landano);
    }

    @Override
    public final void restoreState(Bundle bUndle) {
        super.restoreState(bUndle);
        // A fragment is built only when none is set yet, so an existing one is kept; bUndle must
        // not be null.
        if (this.currentFragment == null) {
            Long l_itemId = null;
            if (bUndle.containsKey(ChartUtils.KEY_ID)) {
                l_itemId = Long.valueOf(bUndle.getLong(ChartUtils.KEY_ID));
            }

            Fragment fragment = new LandanoExportFragment();
            Bundle arguments = new Bundle();
            if (l_itemId != null) {
                arguments.putLong(ChartUtils.KEY_ID, l_itemId);
            }
            fragment.setArguments(arguments);
            this.currentFragment = fragment;


            // The nav id, written as a string, serves as the fragment tag.
            showFragment(fragment, String.valueOf(R.id.nav_landano), false);
        }
    }
}
