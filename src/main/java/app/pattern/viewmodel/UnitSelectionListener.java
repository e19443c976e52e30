/*
 * Writes the unit picked in a single-choice dialog to the view model: unit type 0 sets
 * percentSuffix, and any other type sets unitSuffix. It returns true only for a position inside
 * the units array, so a position of -1 or one past the end changes nothing and reports false.
 */
package app.pattern.viewmodel;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Listens to unit selection.
 */
public final class UnitSelectionListener implements MaterialDialog.ListCallbackSingleChoice {

    public final int unitType;
    public final String[] units;
    public final PatternSettingsViewModel owner;

    public UnitSelectionListener(PatternSettingsViewModel owner, String[] units, int unitType) {
        this.unitType = unitType;
        this.owner = owner;
        this.units = units;
    }

    @Override
    public final boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {

        boolean handled = false;

        switch (this.unitType) {
            case 0:
                if (position >= 0 && position < this.units.length) {
                    this.owner.percentSuffix.setValue(this.units[position]);
                    handled = true;
                }
                break;
            default:
                if (position >= 0 && position < this.units.length) {
                    this.owner.unitSuffix.setValue(this.units[position]);
                    handled = true;
                }
        }
        return handled;
    }
}
