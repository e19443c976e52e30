package binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import form.FormViewModel;

/**
 * Binding of one text input to FormViewModel.secondaryText.
 */
public abstract class FormSecondaryRowBinding extends ViewDataBinding {
    public final TextView input;
    public FormViewModel viewModel;

    public FormSecondaryRowBinding(Object component, View root, int localFieldCount, TextView input) {
        super(localFieldCount, root, component);
        this.input = input;
    }

    public abstract void setViewModel(FormViewModel viewModel);
}
