/*
 * Hosts the PelviLorActivity fragment (a Fragment, despite its name) and hands on an item id and a
 * parent id from the restored state. The toolbar title is read from that fragment's
 * PelviLorViewModel, so restoreState must have set currentFragment before getTitleText is called.
 */
package de.mitalio.conligata.gui.needleworks.data.pictures;

import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseGuiToolbarEditorDialogActivity;

import pelvilor.PelviLorActivity;
import pelvilor.PelviLorViewModel;

import app.ads2.StringUtils;

import app.viewmodel.BaseViewModel;

import app.widgets.ChartUtils;

public final class EditPelviLorActivity extends BaseGuiToolbarEditorDialogActivity {

    public static final int defaultIndex = 0;


    @Override
    public final BaseViewModel getAppInitializer() {
        return (BaseViewModel) new ViewModelProvider((ViewModelStoreOwner) this).get(PelviLorViewModel.class);
    }

    @Override
    public final int getEntityId() {
        return R.id.nav_landano_picture;
    }

    @Override
    public final String getTitleText() {
        // Casts currentFragment to PelviLorActivity and its controller to PelviLorViewModel; with
        // no fragment set, the getController call throws.
        String title = ((PelviLorViewModel) ((PelviLorActivity) this.currentFragment).getController()).nameField.getValue();
        // When StringUtils.isEmpty accepts the name, the app name is shown instead.
        return StringUtils.isEmpty(title) ? getString(R.string.app_name) : title;
    }

    @Override
    public final void restoreState(Bundle bUndle) {
        super.restoreState(bUndle);
        // Runs only while no fragment exists; either id may be absent, and an absent id is left
        // out of the arguments.
        if (this.currentFragment == null) {
            Long l_itemId = null;
            if (bUndle.containsKey(ChartUtils.KEY_ID)) {
                l_itemId = Long.valueOf(bUndle.getLong(ChartUtils.KEY_ID));
            }
            // The parent id arrives under KEY_PARENT_ID but is handed to the fragment under
            // ARG_LANDANO_ID.
            Long l_parentId = null;
            if (bUndle.containsKey(ChartUtils.KEY_PARENT_ID)) {
                l_parentId = Long.valueOf(bUndle.getLong(ChartUtils.KEY_PARENT_ID));
            }

            Fragment newInstance = new PelviLorActivity();
            Bundle arguments = new Bundle();
            if (l_itemId != null) {
                arguments.putLong(ChartUtils.KEY_ID, l_itemId);
            }
            if (l_parentId != null) {
                arguments.putLong(ChartUtils.ARG_LANDANO_ID, l_parentId);
            }
            newInstance.setArguments(arguments);
            this.currentFragment = newInstance;
            // The nav id, written as a string, serves as the fragment tag.
            showFragment(newInstance, String.valueOf(R.id.nav_landano_picture), false);
        }
    }

}
