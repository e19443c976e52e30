package app.fields;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import app.binding.CheckableEditTextBinding;
import app.binding.RadioGroupBinding;
import app.binding.adapters.BindingAdapters;

/**
 * Copies a view's current value back into its view model. kind picks the binding payload must be:
 * 13 a CheckableEditTextBinding (first field's text), 18 a RadioGroupBinding (second radio's
 * checked state). Nothing is written when the view model or the field is null.
 */
public final class FieldChangeCallback implements InverseBindingListener {
    public final int kind;
    public final Object payload;

    public FieldChangeCallback(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onChange() {
        switch (kind) {
            case 13: {
                CheckableEditTextBinding binding = (CheckableEditTextBinding) payload;
                String value = BindingAdapters.getText(binding.firstField);
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.nameField;
                    if (data != null) {
                        data.setValue(value);
                    }
                }
                break;
            }
            default: {
                RadioGroupBinding binding = (RadioGroupBinding) payload;
                boolean flag = binding.radioTwo.isChecked();
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.flagSecond;
                    if (data != null) {
                        data.setValue(flag);
                    }
                }
                break;
            }
        }
    }
}
