package docs;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import app.binding.CheckableEditAltBinding;
import app.binding.adapters.BindingAdapters;

/**
 * Copies an edit text's current text back into its view model. kind 8 takes a
 * CheckableEditAltBinding and writes its first edit text, the description, into htmlField.
 * Nothing is written when the view model or the field is null.
 */
public final class DocAdapter implements InverseBindingListener {
    public final int kind;
    public final Object payload;

    public DocAdapter(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onChange() {
        CheckableEditAltBinding binding = (CheckableEditAltBinding) payload;
        String value = BindingAdapters.getText(binding.firstEditText);
        if (binding.viewModel != null) {
            MutableLiveData data = binding.viewModel.htmlField;
            if (data != null) {
                data.setValue(value);
            }
        }
    }
}
