/*
 * Copies text from two inputs of an ExpenseEntryBinding back into IntakeViewModel LiveData
 * whenever the binding framework reports an input change. clickId, fixed at construction, decides
 * which input is read and which LiveData receives the text.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import intake.IntakeViewModel;
import app.binding.adapters.BindingAdapters;

public final class ClickHandler implements InverseBindingListener {
    public final int clickId;
    public final ExpenseEntryBinding self;

    public ClickHandler(ExpenseEntryBinding self, int clickId) {
        this.clickId = clickId;
        this.self = self;
    }

    @Override
    public final void onChange() {
        // Id 0 sends the numberInput text to quantity, and every other id sends the
        // manufacturerInput text to price. The text is read before the view-model checks, so a
        // null view model or a null LiveData drops the value silently.
        switch (clickId) {
            case 0: {
                final String numberInputGetText = BindingAdapters.getText(self.numberInput);
                IntakeViewModel viewModel = self.viewModel;
                if (viewModel != null) {
                    MutableLiveData quantity = viewModel.quantity;
                    if (quantity != null) {
                        quantity.setValue(numberInputGetText);
                    }
                }
                break;
            }
            default: {
                final String manufacturerInputGetText = BindingAdapters.getText(self.manufacturerInput);
                IntakeViewModel viewModel = self.viewModel;
                if (viewModel != null) {
                    MutableLiveData price = viewModel.price;
                    if (price != null) {
                        price.setValue(manufacturerInputGetText);
                    }
                }
                break;
            }
        }
    }
}
