/*
 * Derives the dialog title from the current fragment's DocumentViewModel, preferring nameField,
 * then nameLive, then the app name. currentFragment must be a BaseRequestFragment with that
 * controller, or the casts throw.
 */
package de.mitalio.conligata.gui.charts;

import android.text.TextUtils;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseGuiToolbarEditorDialogActivity;

import app.fragments.BaseRequestFragment;
import app.fragments.DocumentViewModel;

public abstract class BaseChartToolbarEditorDialogActivity
    extends BaseGuiToolbarEditorDialogActivity {

    @Override
    public final String getTitleText() {
        BaseRequestFragment fragment = (BaseRequestFragment) currentFragment;
        DocumentViewModel viewModel = (DocumentViewModel) fragment.getController();
        String namePref = (String) viewModel.nameLive.getValue();
        String name = viewModel.nameField.getValue();
        // Example: nameField "" and nameLive "Cable" gives "Cable"; if both are empty, the app
        // name is used.
        if (TextUtils.isEmpty(name)) {
            if (TextUtils.isEmpty(namePref)) {
                namePref = getString(R.string.app_name);
            }
            name = namePref;
        }
        return name;
    }
}
