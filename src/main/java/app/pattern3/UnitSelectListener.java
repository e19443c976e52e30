/*
 * Handles the single choice in a MaterialDialog unit list: the picked entry of items becomes the
 * chart border unit when selector is 0 and the chart width unit otherwise.
 */
package app.pattern3;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public final class UnitSelectListener implements MaterialDialog.ListCallbackSingleChoice {

    public final int selector;
    public final PatternViewModel viewModel;
    public final String[] items;

    public UnitSelectListener(
            PatternViewModel viewModel,
            String[] items,
            int selector
    ) {
        this.selector = selector;
        this.viewModel = viewModel;
        this.items = items;
    }

    @Override
    public final boolean onSelection(MaterialDialog dialog, View itemView, int pos, CharSequence text) {
        boolean result = false ;
        switch(selector) {
        case 0:
            // A position outside items, such as -1, changes nothing and returns false. A valid
            // pick returns true.
            if (pos >= 0 && pos < items.length) {
                viewModel.borderUnit.setValue(items[pos]);
                result = true;
            }
            break;
        default:
            if (pos >= 0 && pos < items.length) {
                viewModel.widthUnit.setValue(items[pos]);
                result = true;
            }
            break;
        }
        return result;
    }

}
