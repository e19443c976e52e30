/*
 * Fixes the title resource of every editor save subclass to one icon; the override is final.
 */
package de.mitalio.conligata.gui.activities;

import de.mitalio.conligata.R;

import app.ui2.BaseEditActivity;

public abstract class BaseGuiToolbarEditorSaveActivity extends BaseEditActivity {

    @Override
    public final int getTitleResId() {
        return R.drawable.ic_arrow_back_white;
    }
}
