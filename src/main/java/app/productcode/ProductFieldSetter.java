/*
 * Writes a value chosen in a selection dialog back into a ProductCodeViewModel field. Kind 0 sets
 * the manufacturer; any other kind sets the code-type token.
 */
package app.productcode;

import app.ui.select.OnValueSelectedListener;

public final class ProductFieldSetter implements OnValueSelectedListener {
    public final ProductCodeViewModel viewModel;
    public final int kind;

    public ProductFieldSetter(ProductCodeViewModel target, int mode) {
        this.kind = mode;
        this.viewModel = target;
    }

    @Override
    public void onValueSelected(String str) {
        ProductCodeViewModel viewModel = this.viewModel;
        switch (this.kind) {
            case 0:
                viewModel.manufacturer.setValue(str);
                return;
            // The token picker passes kind 1, which lands here.
            default:
                viewModel.tokenField.setValue(str);
                return;
        }
    }
}
