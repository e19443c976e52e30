/*
 * Writes a value picked in a selection list into one field of a MaterialViewModel. The field is
 * fixed by the index given at construction.
 */
package app.material;

import app.ui.select.OnValueSelectedListener;

public final class FieldSetter implements OnValueSelectedListener {
    public final int index;
    public final MaterialViewModel target;

    public FieldSetter(final MaterialViewModel target, final int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onValueSelected(String value) {
        // Indexes 0 to 3 select the manufacturer, weight unit, manager and length unit. Any other
        // index, negative ones included, sets the color name.
        switch (this.index) {
            case 0:
                this.target.manufacturerName.setValue(value);
                break;
            case 1:
                this.target.weightUnit.setValue(value);
                break;
            case 2:
                this.target.managerName.setValue(value);
                break;
            case 3:
                this.target.lengthUnit.setValue(value);
                break;
            default:
                this.target.colorName.setValue(value);
                break;
        }
    }
}
