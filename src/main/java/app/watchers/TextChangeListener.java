package app.watchers;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

import app.binding.CheckableEditAltBinding;
import app.binding.CheckableEditBinding;
import app.binding.ContactInfoBinding;
import app.binding.DateFieldsBinding;
import app.binding.DetailsBinding;
import app.binding.ExpenseEntryBinding;
import app.binding.FilterListBinding;
import app.binding.NameTextOptionsBinding;
import app.binding.OptionsBinding;
import app.binding.PictureSettingsBinding;
import app.binding.ProductFormBinding;
import app.binding.TextFieldBinding;
import app.binding.UnitPickerBinding;
import app.binding.adapters.BindingAdapters;
import app.tagged.TaggedHolder;
import de.BarcodeGraphic;
import de.mitalio.conligata.gui.scanner.camera.GraphicOverlay;

/**
 * One class serving several callback roles. kind picks the branch and fixes the runtime type target
 * must have; a mismatched pair throws ClassCastException. Kind 23 is the scanner's tracker factory
 * (target is the graphic overlay), every other kind a binding's two-way listener.
 */
public final class TextChangeListener
        implements InverseBindingListener, MultiProcessor.Factory<Barcode>
{
    public final int kind;
    public final Object target;

    public TextChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 23: every newly detected barcode gets its own graphic on the overlay, tracked by a holder
     * of the two.
     */
    @Override
    public final Tracker<Barcode> create(Barcode barcode) {
        GraphicOverlay overlay = (GraphicOverlay) target;
        return new TaggedHolder(overlay, new BarcodeGraphic(overlay));
    }

    @Override
    public final void onChange() {
        // Each case copies a view's current value into the view model field the binding shows in
        // that view; nothing is written when the view model or the field is null.
        switch (kind) {
            case 7: {
                NameTextOptionsBinding binding = (NameTextOptionsBinding) target;
                boolean checked = binding.textOptionB.isChecked();
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.showError;
                    if (data != null) {
                        data.setValue(Boolean.valueOf(checked));
                    }
                }
                return;
            }
            case 8: {
                DetailsBinding binding = (DetailsBinding) target;
                boolean checked = binding.radio4.isChecked();
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.isVisible;
                    if (data != null) {
                        data.setValue(Boolean.valueOf(checked));
                    }
                }
                return;
            }
            case 9: {
                ContactInfoBinding binding = (ContactInfoBinding) target;
                String text = BindingAdapters.getText(binding.thirdField);
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.artistCity;
                    if (data != null) {
                        data.setValue(text);
                    }
                }
                return;
            }
            case 10: {
                CheckableEditBinding binding = (CheckableEditBinding) target;
                boolean checked = binding.checkBox.isChecked();
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.enabled;
                    if (data != null) {
                        data.setValue(Boolean.valueOf(checked));
                    }
                }
                return;
            }
            case 11: {
                CheckableEditAltBinding binding = (CheckableEditAltBinding) target;
                String text = BindingAdapters.getText(binding.secondEditText);
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.nameField;
                    if (data != null) {
                        data.setValue(text);
                    }
                }
                return;
            }
            case 12: {
                UnitPickerBinding binding = (UnitPickerBinding) target;
                String text = BindingAdapters.getText(binding.titleInput);
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.nameField;
                    if (data != null) {
                        data.setValue(text);
                    }
                }
                return;
            }
            case 15: {
                ProductFormBinding binding = (ProductFormBinding) target;
                String text = BindingAdapters.getText(binding.numberEdit);
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.productCode;
                    if (data != null) {
                        data.setValue(text);
                    }
                }
                return;
            }
            case 16: {
                ExpenseEntryBinding binding = (ExpenseEntryBinding) target;
                String text = BindingAdapters.getText(binding.unitInput);
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.lotNumber;
                    if (data != null) {
                        data.setValue(text);
                    }
                }
                return;
            }
            case 17: {
                DateFieldsBinding binding = (DateFieldsBinding) target;
                String text = BindingAdapters.getText(binding.firstEditText);
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.htmlField;
                    if (data != null) {
                        data.setValue(text);
                    }
                }
                return;
            }
            case 19: {
                TextFieldBinding binding = (TextFieldBinding) target;
                String text = BindingAdapters.getText(binding.nameEdit);
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.nameField;
                    if (data != null) {
                        data.setValue(text);
                    }
                }
                return;
            }
            case 20: {
                PictureSettingsBinding binding = (PictureSettingsBinding) target;
                String text = BindingAdapters.getText(binding.editFirst);
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.borderWidth;
                    if (data != null) {
                        data.setValue(text);
                    }
                }
                return;
            }
            case 21: {
                OptionsBinding binding = (OptionsBinding) target;
                String text = BindingAdapters.getText(binding.nameInput);
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.defaultSize;
                    if (data != null) {
                        data.setValue(text);
                    }
                }
                return;
            }
            // Kind 22 and every kind without its own case need a FilterListBinding target.
            default: {
                FilterListBinding binding = (FilterListBinding) target;
                boolean checked = binding.secondRadioButton.isChecked();
                if (binding.viewModel != null) {
                    MutableLiveData data = binding.viewModel.secondSelected;
                    if (data != null) {
                        data.setValue(Boolean.valueOf(checked));
                    }
                }
            }
        }
    }
}
