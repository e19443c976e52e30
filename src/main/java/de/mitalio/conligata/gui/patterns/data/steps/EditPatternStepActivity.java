/*
 * Hosts PatternFragment and hands on an item id and a parent pattern id from the restored state.
 * The toolbar title is read from the fragment's PatternViewModel, so restoreState must have set
 * currentFragment before getTitleText is called.
 */
package de.mitalio.conligata.gui.patterns.data.steps;

import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseGuiToolbarEditorDialogActivity;

import app.pattern3.PatternFragment;
import app.pattern3.PatternViewModel;

import app.ads2.StringUtils;

import app.viewmodel.BaseViewModel;

import app.widgets.ChartUtils;

public final class EditPatternStepActivity extends BaseGuiToolbarEditorDialogActivity {

    public static final int defaultIndex = 0;


    @Override
    public final BaseViewModel getAppInitializer() {
        return (BaseViewModel) new ViewModelProvider((ViewModelStoreOwner) this).get(PatternViewModel.class);
    }

    @Override
    public final int getEntityId() {
        return R.id.nav_pattern_step;
    }

    @Override
    public final String getTitleText() {
        // currentFragment must be a PatternFragment; with none set, the getController call throws.
        PatternViewModel viewModel = (PatternViewModel) ((PatternFragment) this.currentFragment).getController();
        String str = (String) viewModel.nameLive.getValue();
        String title = viewModel.nameField.getValue();
        // prefer the title, then the name, then the app name
        if (StringUtils.isEmpty(title)) {
            // For example, an empty nameField and a nameLive of "Border" give the title "Border";
            // the app name appears only when both are empty.
            if (StringUtils.isEmpty(str)) {
                str = getString(R.string.app_name);
            }
        } else {
            str = title;
        }
        return str;
    }

    @Override
    public final void restoreState(Bundle bUndle) {
        super.restoreState(bUndle);
        // Runs only while no fragment exists, so one already in place is kept; missing ids are
        // left out of the arguments.
        if (this.currentFragment == null) {
            Long l_itemId = null;
            if (bUndle.containsKey(ChartUtils.KEY_ID)) {
                l_itemId = Long.valueOf(bUndle.getLong(ChartUtils.KEY_ID));
            }
            // The parent id comes in under KEY_PARENT_ID and is handed to the fragment under
            // PATTERN_ID_KEY.
            Long l_parentId = null;
            if (bUndle.containsKey(ChartUtils.KEY_PARENT_ID)) {
                l_parentId = Long.valueOf(bUndle.getLong(ChartUtils.KEY_PARENT_ID));
            }

            Fragment newInstance = new PatternFragment();
            Bundle arguments = new Bundle();
            if (l_itemId != null) {
                arguments.putLong(ChartUtils.KEY_ID, l_itemId);
            }
            if (l_parentId != null) {
                arguments.putLong(ChartUtils.PATTERN_ID_KEY, l_parentId);
            }
            newInstance.setArguments(arguments);
            this.currentFragment = newInstance;
            // The nav id, written as a string, serves as the fragment tag.
            showFragment(newInstance, String.valueOf(R.id.nav_pattern_step), false);
        }
    }
}
