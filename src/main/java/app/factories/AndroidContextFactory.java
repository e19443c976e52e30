package app.factories;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.vision.barcode.Barcode;

import app.binding.ContactInfoBinding;
import app.binding.DetailsBinding;
import app.binding.ExpenseEntryBinding;
import app.binding.FilterListBinding;
import app.binding.KeyboardEditorBinding;
import app.binding.NameTextOptionsBinding;
import app.binding.OptionsBinding;
import app.binding.PictureSettingsBinding;
import app.binding.ProductFormBinding;
import app.binding.TextFieldBinding;
import app.binding.UnitPickerBinding;
import app.binding.adapters.BindingAdapters;
import camera.BarcodeListener;
import databinding.QueryRecoveryBinding;
import de.mitalio.conligata.gui.scanner.BarcodeCaptureActivity;

/**
 * One class serving several callback roles. kind picks the branch and fixes the runtime type target
 * must have; a mismatched pair throws ClassCastException. Kind 20 is the scanner's barcode listener,
 * every other kind a binding's two-way listener.
 */
public final class AndroidContextFactory
        implements InverseBindingListener, BarcodeListener
{
    public final int kind;
    public final Object target;

    public AndroidContextFactory(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 20: each barcode the overlay reports goes to the scanner screen, the graphic's id as its
     * page.
     */
    @Override
    public final void onNewBarcode(int barcodeId, Barcode barcode, Long timestamp) {
        BarcodeCaptureActivity.onBarcodeDetected((BarcodeCaptureActivity) target, barcodeId, barcode, timestamp);
    }

    @Override
    public final void onChange() {
        // Each case copies a view's current value into the view model field the binding shows in
        // that view; nothing is written when the view model or the field is null.
        switch (kind) {
            case 4: {
                NameTextOptionsBinding binding = (NameTextOptionsBinding) target;
                boolean checked = binding.textOptionA.isChecked();
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.isVisible;
                    if (data != null) {
                        data.setValue(Boolean.valueOf(checked));
                    }
                }
                return;
            }
            case 5: {
                DetailsBinding binding = (DetailsBinding) target;
                boolean checked = binding.radio3.isChecked();
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.isError;
                    if (data != null) {
                        data.setValue(Boolean.valueOf(checked));
                    }
                }
                return;
            }
            case 6: {
                ContactInfoBinding binding = (ContactInfoBinding) target;
                String text = BindingAdapters.getText(binding.secondField);
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.artistCountry;
                    if (data != null) {
                        data.setValue(text);
                    }
                }
                return;
            }
            case 9: {
                UnitPickerBinding binding = (UnitPickerBinding) target;
                boolean checked = binding.enabledCheck.isChecked();
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.enabled;
                    if (data != null) {
                        data.setValue(Boolean.valueOf(checked));
                    }
                }
                return;
            }
            case 12: {
                ProductFormBinding binding = (ProductFormBinding) target;
                String text = BindingAdapters.getText(binding.nameEdit);
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.matchCount;
                    if (data != null) {
                        data.setValue(text);
                    }
                }
                return;
            }
            case 13: {
                ExpenseEntryBinding binding = (ExpenseEntryBinding) target;
                String text = BindingAdapters.getText(binding.descriptionInput);
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.nameField;
                    if (data != null) {
                        data.setValue(text);
                    }
                }
                return;
            }
            case 14: {
                KeyboardEditorBinding binding = (KeyboardEditorBinding) target;
                String text = BindingAdapters.getText(binding.sixteenthField);
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.useCount;
                    if (data != null) {
                        data.setValue(text);
                    }
                }
                return;
            }
            case 16: {
                TextFieldBinding binding = (TextFieldBinding) target;
                boolean checked = binding.checkBox.isChecked();
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.isVisible;
                    if (data != null) {
                        data.setValue(Boolean.valueOf(checked));
                    }
                }
                return;
            }
            case 17: {
                PictureSettingsBinding binding = (PictureSettingsBinding) target;
                boolean checked = binding.radioThird.isChecked();
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.rightSelected;
                    if (data != null) {
                        data.setValue(Boolean.valueOf(checked));
                    }
                }
                return;
            }
            case 18: {
                OptionsBinding binding = (OptionsBinding) target;
                boolean checked = binding.optionThree.isChecked();
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.flagThird;
                    if (data != null) {
                        data.setValue(Boolean.valueOf(checked));
                    }
                }
                return;
            }
            case 19: {
                FilterListBinding binding = (FilterListBinding) target;
                boolean checked = binding.firstRadioButton.isChecked();
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.firstSelected;
                    if (data != null) {
                        data.setValue(Boolean.valueOf(checked));
                    }
                }
                return;
            }
            // Kind 21 and every kind without its own case need a QueryRecoveryBinding target.
            default: {
                QueryRecoveryBinding binding = (QueryRecoveryBinding) target;
                boolean checked = binding.secondCheckBox.isChecked();
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.enabled;
                    if (data != null) {
                        data.setValue(Boolean.valueOf(checked));
                    }
                }
            }
        }
    }
}
