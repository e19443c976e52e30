/*
 * Fixes the title resource of every editor dialog subclass to one icon; the override is final, so
 * subclasses cannot change it.
 */
package de.mitalio.conligata.gui.activities;

import de.mitalio.conligata.R;

import app.ui2.BaseEditActivity;

public abstract class BaseGuiToolbarEditorDialogActivity extends BaseEditActivity {

    @Override
    public final int getTitleResId() {
        return R.drawable.ic_action_clear_white;
    }
}
