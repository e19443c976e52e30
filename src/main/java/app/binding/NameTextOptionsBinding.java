/*
 * Binds a screen of two radio-button groups to a LegendEditViewModel. Ten LiveData values set
 * which of the six buttons are checked, whether each group is enabled, and the text of a title and
 * a subtitle view. Change callbacks, setViewModel and invalidateAll only set bits in the shared
 * dirtyFlags while holding the object lock and then ask for a rebind. executeBindings later takes
 * and clears those bits and updates only the views whose mask they hit. Bits 1 to 512 each belong
 * to one LiveData, 1024 marks a new view model and 2048 a full rebind, which also attaches the six
 * checked-change listeners.
 */
package app.binding;

import app.binding.adapters.BindingAdapters;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.DispatchAdapter;
import app.legend3.LegendEditViewModel;
import app.listeners.CallbackAdapter;
import app.binding.util.BindingUtils;
import app.factories.AndroidContextFactory;
import de.mitalio.conligata.R;
import app.watchers.TextChangeListener;

/**
 * The superclass is handed slots 12, 1 and 5 of the mapped views; titleView, subtitleView and
 * viewModel, used below, are inherited from it.
 */
public final class NameTextOptionsBinding extends ItemInfoBinding {

    /**
     * Maps layout view ids to their slots (9 through 15) in the array built by mapBindings; these
     * views get no binding expressions.
     */
    public static final SparseIntArray KEY_VIEW_IDS;
    public final RadioButton nameOptionA;
    public final RadioButton nameOptionB;
    public final RadioButton nameOptionC;
    public final RadioButton textOptionA;
    public final RadioButton textOptionB;
    public final RadioButton textOptionC;
    /**
     * One listener per radio button, in matching order: nameOptionListener0 goes to nameOptionA
     * through textOptionListener2 to textOptionC. Each is built around this binding and attached
     * only when bit 2048 is set.
     */
    public final CheckedChangeListener nameOptionListener0;
    public final CallbackAdapter nameOptionListener1;
    public final DispatchAdapter nameOptionListener2;
    public final AndroidContextFactory textOptionListener0;
    public final TextChangeListener textOptionListener1;
    public final CheckedChangeListener textOptionListener2;
    /**
     * Bit n, for n from 0 to 9, marks LiveData registration slot n as changed; 1024 marks a new
     * view model and 2048 a full rebind. Reads and writes happen under the object lock.
     */
    public long dirtyFlags;

    static {
        KEY_VIEW_IDS = new SparseIntArray();
        {
            KEY_VIEW_IDS.put(R.id.txtNameCaption, 9);
            KEY_VIEW_IDS.put(R.id.rgrName, 10);
            KEY_VIEW_IDS.put(R.id.spc1, 11);
            KEY_VIEW_IDS.put(R.id.div1, 12);
            KEY_VIEW_IDS.put(R.id.spc2, 13);
            KEY_VIEW_IDS.put(R.id.txtTextCaption, 14);
            KEY_VIEW_IDS.put(R.id.rgrText, 15);
        }
    }

    public NameTextOptionsBinding(View view) {
        // The array has 16 slots; the constructor below reads every slot from 0 to 15.
        this(view, BindingUtils.mapBindings(view, 16, null, KEY_VIEW_IDS));
    }

    private NameTextOptionsBinding(View view, Object[] bindings) {
        super(null, view, (View) bindings[12], (TextView) bindings[1], (TextView) bindings[5]);
        this.nameOptionListener0 = new CheckedChangeListener(this, 0);
        this.nameOptionListener1 = new CallbackAdapter(7, this);
        this.nameOptionListener2 = new DispatchAdapter(9, this);
        this.textOptionListener0 = new AndroidContextFactory(4, this);
        this.textOptionListener1 = new TextChangeListener(7, this);
        this.textOptionListener2 = new CheckedChangeListener(this, 1);
        // All bits are set while construction runs, so hasPendingBindings reports true;
        // invalidateAll at the end replaces this with 2048.
        this.dirtyFlags = -1L;

        // Views without bindings are only type-checked
        final RadioGroup rgrName = (RadioGroup) bindings[10];
        final RadioGroup rgrText = (RadioGroup) bindings[15];
        final Space spc1 = (Space) bindings[11];
        final Space spc2 = (Space) bindings[13];
        final TextView txtNameCaption = (TextView) bindings[9];
        final TextView txtText = (TextView) bindings[14];

        ((ScrollView) bindings[0]).setTag(null);

        this.nameOptionA = (RadioButton) bindings[2];
        this.nameOptionA.setTag(null);
        this.nameOptionB = (RadioButton) bindings[3];
        this.nameOptionB.setTag(null);
        this.nameOptionC = (RadioButton) bindings[4];
        this.nameOptionC.setTag(null);
        this.textOptionA = (RadioButton) bindings[6];
        this.textOptionA.setTag(null);
        this.textOptionB = (RadioButton) bindings[7];
        this.textOptionB.setTag(null);
        this.textOptionC = (RadioButton) bindings[8];
        this.textOptionC.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);

        // Stores this binding on the root view under R.id.dataBinding.
        view.setTag(R.id.dataBinding, this);
        // Must come last: the rebind it requests reads the buttons and listeners assigned above.
        invalidateAll();
    }

    /**
     * Handles registration slot 7 (showProgress): bit 128 hits mask 3200 = 2048|1024|128, so only
     * textOptionC's checked state is refreshed. Field ids other than 0 return false and mark
     * nothing.
     */
    public final boolean onChangeTextOptionB(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 128L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void executeBindings() {
        final long flags;
        // Taking and clearing the bits in one locked step means a change flagged while this pass
        // runs stays set for the next pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Read once so that every value in this pass comes from the same view model, even if
        // setViewModel runs meanwhile.
        LegendEditViewModel viewModel = this.viewModel;

        boolean isError;
        String rawName;
        boolean nameValid;
        boolean isVisible;
        boolean isEnabled;
        boolean valueValid;
        boolean isLoading;
        String valueInput;
        boolean showError;
        boolean showProgress;

        // 4095 covers all twelve bits, so any pending change enters; with flags of 0 every value
        // takes its default and no view is touched.
        if ((flags & 4095) != 0) {
            // 3073 = 2048|1024|1: valueInput is re-read on a full rebind, a new view model, or a
            // change in its own slot 0. Each mask below follows the same pattern with its own bit.
            if ((flags & 3073) != 0) {
                // dynamic value from viewModel.valueInput
                LiveData<?> valueInputLiveData = viewModel != null ? viewModel.valueInput : null;
                // Registers in slot 0, the same localFieldId that onFieldChange turns into bit 1.
                // With a null view model, null is registered and the value becomes null.
                updateLiveDataRegistration(0, valueInputLiveData);
                valueInput = valueInputLiveData != null ? (String) valueInputLiveData.getValue() : null;
            } else {
                valueInput = null;
            }
            if ((flags & 3074) != 0) {
                // dynamic value from viewModel.rawName
                LiveData<?> rawNameLiveData = viewModel != null ? viewModel.rawName : null;
                updateLiveDataRegistration(1, rawNameLiveData);
                rawName = rawNameLiveData != null ? (String) rawNameLiveData.getValue() : null;
            } else {
                rawName = null;
            }
            if ((flags & 3076) != 0) {
                // dynamic value from viewModel.nameValid
                LiveData<?> nameValidLiveData = viewModel != null ? viewModel.nameValid : null;
                updateLiveDataRegistration(2, nameValidLiveData);
                // The LiveData value may be null, either because the view model or the LiveData is
                // missing or because it holds no value yet, so it goes through safeUnbox rather
                // than being unboxed directly.
                nameValid = BindingUtils.safeUnbox(nameValidLiveData != null ? (Boolean) nameValidLiveData.getValue() : null);
            } else {
                nameValid = false;
            }
            if ((flags & 3080) != 0) {
                // dynamic value from viewModel.isLoading
                LiveData<?> loadingLiveData = viewModel != null ? viewModel.isLoading : null;
                updateLiveDataRegistration(3, loadingLiveData);
                isLoading = BindingUtils.safeUnbox(loadingLiveData != null ? (Boolean) loadingLiveData.getValue() : null);
            } else {
                isLoading = false;
            }
            if ((flags & 3088) != 0) {
                // dynamic value from viewModel.showError
                LiveData<?> showErrorLiveData = viewModel != null ? viewModel.showError : null;
                updateLiveDataRegistration(4, showErrorLiveData);
                showError = BindingUtils.safeUnbox(showErrorLiveData != null ? (Boolean) showErrorLiveData.getValue() : null);
            } else {
                showError = false;
            }
            if ((flags & 3104) != 0) {
                // dynamic value from viewModel.valueValid
                LiveData<?> valueValidLiveData = viewModel != null ? viewModel.valueValid : null;
                updateLiveDataRegistration(5, valueValidLiveData);
                valueValid = BindingUtils.safeUnbox(valueValidLiveData != null ? (Boolean) valueValidLiveData.getValue() : null);
            } else {
                valueValid = false;
            }
            if ((flags & 3136) != 0) {
                // dynamic value from viewModel.isError
                LiveData<?> isErrorLiveData = viewModel != null ? viewModel.isError : null;
                updateLiveDataRegistration(6, isErrorLiveData);
                isError = BindingUtils.safeUnbox(isErrorLiveData != null ? (Boolean) isErrorLiveData.getValue() : null);
            } else {
                isError = false;
            }
            if ((flags & 3200) != 0) {
                // dynamic value from viewModel.showProgress
                LiveData<?> showProgressLiveData = viewModel != null ? viewModel.showProgress : null;
                updateLiveDataRegistration(7, showProgressLiveData);
                showProgress = BindingUtils.safeUnbox(showProgressLiveData != null ? (Boolean) showProgressLiveData.getValue() : null);
            } else {
                showProgress = false;
            }
            if ((flags & 3328) != 0) {
                // dynamic value from viewModel.isVisible
                LiveData<?> visibleLiveData = viewModel != null ? viewModel.isVisible : null;
                updateLiveDataRegistration(8, visibleLiveData);
                isVisible = BindingUtils.safeUnbox(visibleLiveData != null ? (Boolean) visibleLiveData.getValue() : null);
            } else {
                isVisible = false;
            }
            if ((flags & 3584) != 0) {
                // dynamic value from viewModel.isEnabled
                LiveData<?> enabledLiveData = viewModel != null ? viewModel.isEnabled : null;
                updateLiveDataRegistration(9, enabledLiveData);
                isEnabled = BindingUtils.safeUnbox(enabledLiveData != null ? (Boolean) enabledLiveData.getValue() : null);
            } else {
                isEnabled = false;
            }
        } else {
            isError = false;
            rawName = null;
            nameValid = false;
            isVisible = false;
            isEnabled = false;
            valueValid = false;
            isLoading = false;
            valueInput = null;
            showError = false;
            showProgress = false;
        }

        // Checked states map isEnabled to nameOptionA, isLoading to nameOptionB, isError to
        // nameOptionC, isVisible to textOptionA, showError to textOptionB and showProgress to
        // textOptionC.
        if ((flags & 3584) != 0) {
            BindingAdapters.setChecked(this.nameOptionA, isEnabled);
        }
        // nameValid enables or disables the whole name group at once, as valueValid does for the
        // text group below.
        if ((flags & 3076) != 0) {
            this.nameOptionA.setEnabled(nameValid);
            this.nameOptionB.setEnabled(nameValid);
            this.nameOptionC.setEnabled(nameValid);
        }
        // Listeners are attached only on a full rebind
        if ((flags & 2048) != 0) {
            BindingAdapters.setCheckedListener(this.nameOptionA, this.nameOptionListener0);
            BindingAdapters.setCheckedListener(this.nameOptionB, this.nameOptionListener1);
            BindingAdapters.setCheckedListener(this.nameOptionC, this.nameOptionListener2);
            BindingAdapters.setCheckedListener(this.textOptionA, this.textOptionListener0);
            BindingAdapters.setCheckedListener(this.textOptionB, this.textOptionListener1);
            BindingAdapters.setCheckedListener(this.textOptionC, this.textOptionListener2);
        }
        if ((flags & 3080) != 0) {
            BindingAdapters.setChecked(this.nameOptionB, isLoading);
        }
        if ((flags & 3136) != 0) {
            BindingAdapters.setChecked(this.nameOptionC, isError);
        }
        if ((flags & 3328) != 0) {
            BindingAdapters.setChecked(this.textOptionA, isVisible);
        }
        if ((flags & 3104) != 0) {
            this.textOptionA.setEnabled(valueValid);
            this.textOptionB.setEnabled(valueValid);
            this.textOptionC.setEnabled(valueValid);
        }
        if ((flags & 3088) != 0) {
            BindingAdapters.setChecked(this.textOptionB, showError);
        }
        if ((flags & 3200) != 0) {
            BindingAdapters.setChecked(this.textOptionC, showProgress);
        }
        // rawName fills the title and valueInput the subtitle; a null value is passed through to
        // BindingAdapters.setText unchanged.
        if ((flags & 3074) != 0) {
            BindingAdapters.setText(this.titleView, rawName);
        }
        if ((flags & 3073) != 0) {
            BindingAdapters.setText(this.subtitleView, valueInput);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2048L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        switch (localFieldId) {
            case 0: {
                MutableLiveData observable = (MutableLiveData) object;
                return onChangeNameOptionA(fieldId);
            }
            case 1: {
                MutableLiveData observable = (MutableLiveData) object;
                return onChangeNameCaption(fieldId);
            }
            case 2: {
                LiveData<?> observable = (LiveData<?>) object;
                return onChangeNameViewModel(fieldId);
            }
            case 3: {
                MutableLiveData observable = (MutableLiveData) object;
                return onChangeTextCaption(fieldId);
            }
            case 4: {
                MutableLiveData observable = (MutableLiveData) object;
                return onChangeTextOptionA(fieldId);
            }
            case 5: {
                LiveData<?> observable = (LiveData<?>) object;
                return onChangeTextOptionC(fieldId);
            }
            case 6: {
                MutableLiveData observable = (MutableLiveData) object;
                return onChangeTextViewModel(fieldId);
            }
            case 7: {
                MutableLiveData observable = (MutableLiveData) object;
                return onChangeTextOptionB(fieldId);
            }
            case 8: {
                MutableLiveData observable = (MutableLiveData) object;
                return onChangeNameOptionC(fieldId);
            }
            case 9: {
                MutableLiveData observable = (MutableLiveData) object;
                // Slot 9 (isEnabled) is handled inline: bit 512 hits mask 3584 = 2048|1024|512 and
                // refreshes nameOptionA.
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 512L;
                        changed = true;
                    }
                }
                return changed;
            }
            default:
                return false;
        }
    }

    @Override
    public final void setViewModel(LegendEditViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1024L;
        }
        this.notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * Slot 1 (rawName): bit 2 hits mask 3074 and updates the title text.
     */
    public final boolean onChangeNameCaption(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 3 (isLoading): bit 8 hits mask 3080 and updates nameOptionB's checked state.
     */
    public final boolean onChangeTextCaption(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 8L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 2 (nameValid): bit 4 hits mask 3076 and re-enables or disables all three name options.
     */
    public final boolean onChangeNameViewModel(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 4L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 6 (isError): bit 64 hits mask 3136 and updates nameOptionC's checked state.
     */
    public final boolean onChangeTextViewModel(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 64L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 0 (valueInput): bit 1 hits mask 3073 and updates the subtitle text.
     */
    public final boolean onChangeNameOptionA(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 4 (showError): bit 16 hits mask 3088 and updates textOptionB's checked state.
     */
    public final boolean onChangeTextOptionA(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 16L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 5 (valueValid): bit 32 hits mask 3104 and re-enables or disables all three text
     * options.
     */
    public final boolean onChangeTextOptionC(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 32L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 8 (isVisible): bit 256 hits mask 3328 and updates textOptionA's checked state.
     */
    public final boolean onChangeNameOptionC(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 256L;
                }
                return true;
            default:
                return false;
        }
    }
}
