package app.choice;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import app.choicemodel.ChoiceViewModel;

/**
 * Binding of a checkbox row with two option views to a ChoiceViewModel.
 */
public abstract class ChoiceBinding extends ViewDataBinding {
    public final AppCompatCheckBox checkBox;
    public ChoiceViewModel viewModel;

    public ChoiceBinding(Object component, View root, int localFieldCount, AppCompatCheckBox checkBox) {
        super(localFieldCount, root, component);
        this.checkBox = checkBox;
    }

    public abstract void setViewModel(ChoiceViewModel viewModel);
}
