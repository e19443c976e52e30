package app.callbacks;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import app.binding.CheckableEditTextBinding;
import app.binding.RadioGroupBinding;

/**
 * Copies a check box's or radio button's checked state back into its view model. kind picks the
 * binding payload must be: 10 a CheckableEditTextBinding, 15 a RadioGroupBinding. Nothing is
 * written when the view model or the field is null.
 */
public final class CheckedChangeCallback implements InverseBindingListener {
    public final int kind;
    public final Object payload;

    public CheckedChangeCallback(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onChange() {
        switch (kind) {
            case 10: {
                CheckableEditTextBinding binding = (CheckableEditTextBinding) payload;
                boolean flag = binding.checkBox.isChecked();
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.enabled;
                    if (data != null) {
                        data.setValue(flag);
                    }
                }
                break;
            }
            default: {
                RadioGroupBinding binding = (RadioGroupBinding) payload;
                boolean flag = binding.radioOne.isChecked();
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.flagFirst;
                    if (data != null) {
                        data.setValue(flag);
                    }
                }
                break;
            }
        }
    }
}
