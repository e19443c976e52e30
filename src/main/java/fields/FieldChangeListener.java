package fields;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import app.binding.CheckableEditBinding;
import app.binding.adapters.BindingAdapters;

/**
 * Copies an edit text's current text back into its view model. kind 9 takes a
 * CheckableEditBinding and writes its second edit text, the name, into nameField. Nothing is
 * written when the view model or the field is null.
 */
public final class FieldChangeListener implements InverseBindingListener {
    public final int kind;
    public final Object payload;

    public FieldChangeListener(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onChange() {
        CheckableEditBinding binding = (CheckableEditBinding) payload;
        String value = BindingAdapters.getText(binding.secondEditText);
        if (binding.viewModel != null) {
            MutableLiveData data = binding.viewModel.nameField;
            if (data != null) {
                data.setValue(value);
            }
        }
    }
}
