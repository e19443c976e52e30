package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.fragments.DocumentViewModel;

/**
 * Binding of an editable item: its input view edits the document's name.
 */
public abstract class EditableItemBinding2 extends ViewDataBinding {
    public final TextView inputView;
    public DocumentViewModel document;

    public EditableItemBinding2(Object component, View root, int localFieldCount, TextView inputView) {
        super(localFieldCount, root, component);
        this.inputView = inputView;
    }
}
