/*
 * Handles a single-choice list dialog for a unit: with mode 0 the chosen string goes into
 * widthUnit, and with any other mode into borderUnit.
 */
package app.context.viewmodel;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public final class ItemSetter implements MaterialDialog.ListCallbackSingleChoice {
    public final int mode;
    public final ContextViewModel owner;
    /**
     * The index passed to onSelection is looked up in this array.
     */
    public final String[] items;

    public ItemSetter(ContextViewModel owner, String[] items, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.items = items;
    }

    /**
     * Returns true only when the index lies within items; an index of -1, or one past the end,
     * changes nothing and returns false.
     */
    @Override
    public final boolean onSelection(MaterialDialog dialog, View itemView, int index, CharSequence text) {
        boolean z = false;
        int mode = this.mode;
        String[] items = this.items;
        ContextViewModel owner = this.owner;
        switch (mode) {
            case 0:
                if (index >= 0 && index < items.length)
                {
                    owner.widthUnit.setValue(items[index]);
                    z = true;
                }
                return z;
            default:
                if (index >= 0 && index < items.length)
                {
                    owner.borderUnit.setValue(items[index]);
                    z = true;
                }
                return z;
        }
    }
}
