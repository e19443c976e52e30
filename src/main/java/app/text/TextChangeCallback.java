package app.text;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import app.binding.RadioGroupBinding;
import app.binding.adapters.BindingAdapters;

/**
 * Copies an edit text's current text back into its view model. kind 15 takes a RadioGroupBinding
 * and writes its first edit into defaultSize. Nothing is written when the view model or the field
 * is null.
 */
public final class TextChangeCallback implements InverseBindingListener {
    public final int kind;
    public final Object payload;

    public TextChangeCallback(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onChange() {
        RadioGroupBinding binding = (RadioGroupBinding) payload;
        String value = BindingAdapters.getText(binding.firstEdit);
        if (binding.viewModel != null) {
            MutableLiveData data = binding.viewModel.defaultSize;
            if (data != null) {
                data.setValue(value);
            }
        }
    }
}
