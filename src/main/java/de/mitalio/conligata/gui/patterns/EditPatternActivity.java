/*
 * Hosts the pattern export editor. launch starts this screen from a fragment to get a result back
 * with request code 18. restoreState creates the ExportPdfFragment once and copies the optional
 * item id from KEY_ID into its arguments. The view model is a PatternPictureViewModel scoped to
 * this activity.
 */
package de.mitalio.conligata.gui.patterns;

import android.content.Intent;
import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;
import de.mitalio.conligata.gui.activities.BaseGuiToolbarEditorSaveActivity;

import app.pattern.viewmodel.ExportPdfFragment;
import app.pattern.viewmodel.PatternPictureViewModel;

import app.viewmodel.BaseViewModel;

import app.widgets.ChartUtils;

public final class EditPatternActivity extends BaseGuiToolbarEditorSaveActivity {

    public static final void launch(BaseActivity baseActivity, Fragment fragment, Long l_itemId) {
        Bundle bundle = new Bundle();
        // Ad removal state is copied only when the caller is a BaseGuiActivity.
        if (baseActivity instanceof BaseGuiActivity) {
            BaseGuiActivity.putAdRemovalState(bundle, (BaseGuiActivity) baseActivity);
        }
        // A null id leaves KEY_ID out, and the fragment then receives no id.
        if (l_itemId != null) {
            bundle.putLong(ChartUtils.KEY_ID, l_itemId);
        }
        Intent intent = new Intent(baseActivity, EditPatternActivity.class);
        intent.putExtra(ChartUtils.KEY_INTENT_STATE, bundle);
        // The screen is started through the fragment, so that fragment's onActivityResult receives
        // the result with request code 18.
        fragment.startActivityForResult(intent, 18);
    }

    @Override
    public final BaseViewModel getAppInitializer() {
        // A ViewModelProvider scoped to this activity returns the same PatternPictureViewModel on
        // every call while its store lives.
        return (BaseViewModel) new ViewModelProvider((ViewModelStoreOwner) this).get(PatternPictureViewModel.class);
    }

    @Override
    public final int getEntityId() {
        return R.id.nav_pattern;
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.name_pattern);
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

            Fragment fragment = new ExportPdfFragment();
            Bundle arguments = new Bundle();
            if (l_itemId != null) {
                arguments.putLong(ChartUtils.KEY_ID, l_itemId);
            }
            fragment.setArguments(arguments);
            this.currentFragment = fragment;

            // The nav id, written as a string, serves as the fragment tag.
            showFragment(fragment, String.valueOf(R.id.nav_pattern), false);
        }
    }

}
