package app.pattern.viewmodel;

import i4.h_2;

/**
 * Listens to unit selection.
 */
public final class UnitSelectionListener implements h_2 {

    /**
     * 0 writes the picked unit to percentSuffix. Any other value writes it to unitSuffix.
     */
    public final int unitType;
    public final String[] units;
    public final PatternSettingsViewModel owner;

    public UnitSelectionListener(PatternSettingsViewModel owner, String[] units, int unitType) {
        this.unitType = unitType;
        this.owner = owner;
        this.units = units;
    }

    @Override
    public final boolean a(int position) {

        boolean handled = false;

        switch (this.unitType) {
            case 0:
                // Positions outside the units array are ignored and reported as not handled.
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
