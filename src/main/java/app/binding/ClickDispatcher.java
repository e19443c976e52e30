/*
 * Click listener that routes each click to a ProductCodeViewModel by the id fixed at construction:
 * ids 0 and 2 open the manufacturer picker, while 1 and any other id open the token picker.
 */
package app.binding;

import android.view.View;

import app.productcode.ProductCodeViewModel;

public final class ClickDispatcher implements View.OnClickListener {
    public final int sourceId;
    /**
     * Must be assigned before the first click, since onClick calls it without a null check.
     */
    public ProductCodeViewModel target;

    public ClickDispatcher(int id) {
        sourceId = id;
    }

    @Override
    public final void onClick(View view) {
        switch (sourceId) {
            case 0: {
                target.showManufacturerPicker();
                break;
            }
            case 1: {
                target.showTokenPicker();
                break;
            }
            case 2: {
                target.showManufacturerPicker();
                break;
            }
            default: {
                target.showTokenPicker();
            }
        }
    }
}
