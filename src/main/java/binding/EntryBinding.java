package binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import entry.EntryViewModel;

/**
 * Binding of one text input to EntryViewModel.entryText.
 */
public abstract class EntryBinding extends ViewDataBinding {
    public final TextView input;
    public EntryViewModel viewModel;

    public EntryBinding(Object component, View root, int localFieldCount, TextView input) {
        super(localFieldCount, root, component);
        this.input = input;
    }

    public abstract void setViewModel(EntryViewModel viewModel);
}
