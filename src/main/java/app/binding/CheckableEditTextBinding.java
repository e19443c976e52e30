/*
 * Keeps a check box and two KptEditText fields in step with a ContextViewModel through a bit mask
 * of pending changes. onFieldChange and its helpers set one bit per observed source when that
 * source reports field 0, and invalidateAll sets the full-rebind bit. executeBindings takes and
 * clears the mask, reads only the sources whose bits are set and pushes their values into the
 * views. Bit 0x1 drives the check state from model.enabled, 0x2 the check box's enabled state from
 * model.position, and 0x4 and 0x8 the texts of nameField and htmlField. 0x20 refreshes everything
 * and also attaches the listeners.
 */
package app.binding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputLayout;

import app.binding.adapters.BindingAdapters;
import app.binding2.OwnedLiveData;
import app.binding2.TextField;
import app.callbacks.CheckedChangeCallback;
import app.context.viewmodel.ContextViewModel;
import app.binding.util.BindingUtils;
import app.fields.FieldChangeCallback;
import appbar.TypedDispatcher;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.controls.editor.KptEditText;

public final class CheckableEditTextBinding extends FormBinding {

    /**
     * Maps R.id.tilName to slot 4 of the array mapBindings returns, which the constructor reads as
     * the TextInputLayout.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final CheckedChangeCallback checkedListener = new CheckedChangeCallback(10, this);
    public final FieldChangeCallback firstTextListener = new FieldChangeCallback(13, this);
    public final TypedDispatcher secondTextListener = new TypedDispatcher(9, this);
    /**
     * Starts with every bit set; the constructor's invalidateAll then overwrites it with 0x20.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.tilName, 4);
    }

    public CheckableEditTextBinding(View root) {
        // Five slots are mapped: 0 the root LinearLayout, 1 secondField, 2 the check box, 3
        // firstField and 4 the name layout.
        this(root, BindingUtils.mapBindings(root, 5, null, viewIdMap));
    }

    private CheckableEditTextBinding(View root, Object[] bindings) {
        super(
                null,
                root,
                (AppCompatCheckBox) bindings[2],
                (KptEditText) bindings[3],
                (KptEditText) bindings[1]);
        TextInputLayout nameLayout = (TextInputLayout) bindings[4];
        // Tags on the bound views are cleared, and the root is then tagged with this binding under
        // R.id.dataBinding.
        checkBox.setTag(null);
        firstField.setTag(null);
        secondField.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Requests the first full rebind, which is also the pass that attaches the listeners.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The mask is read and reset under the lock, so a bit set while this pass runs stays set
        // for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ContextViewModel model = this.viewModel;
        TextWatcher firstWatcher;
        String secondTextValue;
        boolean enabled;
        boolean checked;
        TextWatcher secondWatcher;
        String firstTextValue;
        // Each mask pairs one source bit with 0x20 (plus 0x10 for the watchers), so a full
        // invalidation refreshes every view while a single change touches only its own. E.g. flags
        // 0x4 from a nameField change pass only the 0x34 tests, and just firstField's text is set
        // again.
        if ((0x3fL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x31L) != 0L) {
                LiveData showError;
                if (model != null) {
                    showError = model.enabled;
                } else {
                    showError = null;
                }
                // Registering slot 0 makes later changes of model.enabled come back through
                // onFieldChange with localFieldId 0; a null argument leaves nothing observed in
                // that slot.
                updateLiveDataRegistration(0, showError);
                // A missing model or a missing value reaches safeUnbox as null.
                checked = BindingUtils.safeUnbox(showError != null ? (Boolean) showError.getValue() : null);
            } else {
                checked = false;
            }
            if ((dirtyFlags & 0x32L) != 0L) {
                LiveData selectedCount;
                if (model != null) {
                    selectedCount = model.position;
                } else {
                    selectedCount = null;
                }
                // For example, a position of 3 keeps enabled true, while 0 or a negative value
                // turns it false.
                enabled = true;
                updateLiveDataRegistration(1, selectedCount);
                // the check box is only enabled while something is selected
                if (BindingUtils.safeUnbox(selectedCount != null ? (Integer) selectedCount.getValue() : null) <= 0) {
                    enabled = false;
                }
            } else {
                enabled = false;
            }
            // The watchers come from the model's own text fields and are fetched again only on a
            // full rebind, since none of the single-source bits 0x1 to 0x8 falls in 0x30.
            if ((dirtyFlags & 0x30L) != 0L && model != null) {
                firstWatcher = model.nameField.getWatcher();
                secondWatcher = model.htmlField.getWatcher();
            } else {
                firstWatcher = null;
                secondWatcher = null;
            }
            if ((dirtyFlags & 0x34L) != 0L) {
                TextField firstText;
                if (model != null) {
                    firstText = model.nameField;
                } else {
                    firstText = null;
                }
                // Slot 2 observes nameField and slot 3 htmlField, matching the ids onFieldChange
                // checks.
                updateLiveDataRegistration(2, firstText);
                if (firstText != null) {
                    firstTextValue = firstText.getValue();
                } else {
                    firstTextValue = null;
                }
            } else {
                firstTextValue = null;
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                TextField secondText;
                if (model != null) {
                    secondText = model.htmlField;
                } else {
                    secondText = null;
                }
                updateLiveDataRegistration(3, secondText);
                if (secondText != null) {
                    secondTextValue = secondText.getValue();
                } else {
                    secondTextValue = null;
                }
            } else {
                secondTextValue = null;
            }
        } else {
            enabled = false;
            secondWatcher = null;
            firstWatcher = null;
            checked = false;
            firstTextValue = null;
            secondTextValue = null;
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            BindingAdapters.setChecked(checkBox, checked);
        }
        if ((dirtyFlags & 0x32L) != 0L) {
            checkBox.setEnabled(enabled);
        }
        // The binding's own callbacks are attached only on a full rebind, so ordinary value
        // changes never re-add them.
        if ((0x20L & dirtyFlags) != 0L) {
            BindingAdapters.setCheckedListener(checkBox, checkedListener);
            BindingAdapters.setTextWatcher(this.firstField, firstTextListener);
            BindingAdapters.setTextWatcher(secondField, secondTextListener);
        }
        // Applies the model's watchers, which are null when there is no model.
        if ((0x30L & dirtyFlags) != 0L) {
            BindingAdapters.setWatcher(this.firstField, firstWatcher);
            BindingAdapters.setWatcher(secondField, secondWatcher);
        }
        if ((0x34L & dirtyFlags) != 0L) {
            BindingAdapters.setText(this.firstField, firstTextValue);
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            BindingAdapters.setText(secondField, secondTextValue);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the all-ones start value.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so pending single-source bits are replaced by the
            // full-rebind bit, whose masks cover them anyway.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 model.enabled, 1
        // model.position, 2 nameField, 3 htmlField; any other id reports no change.
        if (localFieldId != 0) {
            boolean changed = true;
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        return false;
                    }
                    TextField secondText = (TextField) object;
                    // Only fieldId 0 marks htmlField dirty with 0x8; any other field id returns
                    // false without touching the mask.
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 0x8L;
                        }
                    } else {
                        changed = false;
                    }
                    return changed;
                }
                TextField firstText = (TextField) object;
                return onFirstTextChanged(fieldId);
            }
            OwnedLiveData selectedCount = (OwnedLiveData) object;
            return onSelectedCountChanged(fieldId);
        }
        OwnedLiveData showError = (OwnedLiveData) object;
        return onShowErrorChanged(fieldId);
    }

    /**
     * Same pattern in all three helpers: fieldId 0 sets this source's bit under the lock and
     * returns true, and any other fieldId returns false.
     */
    public final boolean onFirstTextChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    public final boolean onShowErrorChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    public final boolean onSelectedCountChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
}
