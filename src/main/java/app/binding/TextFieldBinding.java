/*
 * Keeps a check box and two KptEditText fields in step with a PatternViewModel. Changes to its
 * registered fields set bits through onFieldChange, a later requestRebind runs executeBindings,
 * and that pass re-reads only the flagged fields and writes them to the views. This binding's own
 * three callbacks are attached only on a full rebind. The model's text watchers are swapped in on
 * any pass with 0x8 or 0x10 set.
 */
package app.binding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.textfield.TextInputLayout;

import app.binding.adapters.BindingAdapters;
import app.factories.AndroidContextFactory;
import app.binding2.TextField;
import app.pattern3.PatternViewModel;
import appbar.TypedDispatcher;
import app.binding.util.BindingUtils;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.controls.editor.KptEditText;
import app.watchers.TextChangeListener;

/**
 * Binds a PatternViewModel's name field, value field and checked state to a check box and two edit
 * fields. In dirtyFlags, 0x1 is valueField, 0x2 is checkedState, 0x4 is nameField and 0x10 is a
 * full rebind. 0x10 is part of every mask tested in executeBindings.
 */
public final class TextFieldBinding extends ItemEditBinding {

    /**
     * Maps R.id.tilName to slot 4, which the constructor reads as the TextInputLayout; slots 0 to
     * 3 hold the container, the two edits and the check box.
     */
    public static final SparseIntArray viewIndexById = new SparseIntArray();
    static {
        viewIndexById.put(R.id.tilName, 4);
    }

    /**
     * Attached to the check box and the two edits only on a pass with 0x10 set.
     */
    public final AndroidContextFactory fieldCallback = new AndroidContextFactory(16, this);
    public final TextChangeListener textCallback = new TextChangeListener(19, this);
    public final TypedDispatcher focusCallback = new TypedDispatcher(13, this);
    // Each bit marks a part of the binding that still has to be applied to the views.
    public long dirtyFlags = -1L;

    /**
     * Maps the root's view tree into five slots and hands the array to the private constructor.
     */
    public TextFieldBinding(View root) {
        this(root, BindingUtils.mapBindings(root, 5, null, viewIndexById));
    }

    /**
     * Clears the tags of the mapped views and stores this binding on the root. The closing
     * invalidateAll replaces the -1 from the field initializer with 0x10 and requests the first
     * pass.
     */
    private TextFieldBinding(View root, Object[] args) {
        super(null, root, (AppCompatCheckBox) args[2], (KptEditText) args[1], (KptEditText) args[3]);
        TextInputLayout hint = (TextInputLayout) args[4];
        checkBox.setTag(null);
        nameEdit.setTag(null);
        valueEdit.setTag(null);
        LinearLayout containerBox = (LinearLayout) args[0];
        containerBox.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags = 0L;
        // Snapshot and clear happen under the lock the onChange methods use, so a change during
        // the pass keeps its bit for the next one.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PatternViewModel model = viewModel;
        TextWatcher watcher2 = null;
        TextWatcher watcher1 = null;
        String str1 = null;
        String str2 = null;
        boolean bool2 = false;
        if ((0x1fL & flags) != 0) {
            // The model's watchers are read only when 0x8 or 0x10 is set and a model exists;
            // otherwise both stay null, and null is what reaches setWatcher if 0x18 matches.
            if (((flags & 0x18L) != 0) && (model != null)) {
                watcher2 = model.nameField.getWatcher();
                watcher1 = model.htmlField.getWatcher();
            }
            // 0x19 is the valueField bit plus 0x10; valueField is model.htmlField, and its value
            // is shown in valueEdit.
            if ((flags & 0x19L) != 0) {
                TextField valueField = null;
                if (model != null) {
                    valueField = model.htmlField;
                }
                // Local field id 0; a change on it comes back through onFieldChange case 0 and
                // sets 0x1.
                updateLiveDataRegistration(0, valueField);
                if (valueField != null) {
                    str2 = valueField.getValue();
                }
            }
            // The checked state comes from model.isVisible; with no model the value is still null
            // when it reaches safeUnbox.
            if ((flags & 0x1aL) != 0) {
                androidx.lifecycle.LiveData checkedState = null;
                if (model != null) {
                    checkedState = model.isVisible;
                }
                updateLiveDataRegistration(1, checkedState);
                Boolean checked = null;
                if (checkedState != null) {
                    checked = (Boolean) checkedState.getValue();
                }
                bool2 = BindingUtils.safeUnbox(checked);
            }
            // 0x1c is the nameField bit plus 0x10; nameField's value is shown in nameEdit.
            if ((flags & 0x1cL) != 0) {
                TextField nameField = null;
                if (model != null) {
                    nameField = model.nameField;
                }
                updateLiveDataRegistration(2, nameField);
                if (nameField != null) {
                    str1 = nameField.getValue();
                }
            }
        }
        // For example, a change in isVisible arrives as field 1 and sets 0x2; the pass then has
        // flags 0x2, only this test matches, and both edits keep their text and watchers.
        if ((0x1aL & flags) != 0) {
            BindingAdapters.setChecked(checkBox, bool2);
        }
        if ((0x10L & flags) != 0) {
            BindingAdapters.setCheckedListener(checkBox, fieldCallback);
            BindingAdapters.setTextWatcher(nameEdit, textCallback);
            BindingAdapters.setTextWatcher(valueEdit, focusCallback);
        }
        // The model's watchers go on after this binding's own callbacks whenever 0x8 or 0x10 is
        // set.
        if ((flags & 0x18L) != 0) {
            {
                BindingAdapters.setWatcher(nameEdit, watcher2);
                BindingAdapters.setWatcher(valueEdit, watcher1);
            }
        }
        if ((0x1cL & flags) != 0) {
            BindingAdapters.setText(nameEdit, str1);
        }
        if ((flags & 0x19L) != 0) {
            {
                BindingAdapters.setText(valueEdit, str2);
            }
        }
    }

    /**
     * Returns true while any bit is pending, read under the shared lock.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Drops any pending field bits in favour of 0x10, which alone re-reads every field, then
     * schedules a pass.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object genericOwner, int variableId) {
        // Field ids 0, 1 and 2 match the updateLiveDataRegistration calls and set bits 0x1, 0x2 and
        // 0x4. Only property id 0 marks the binding dirty; any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeValueField(variableId);
            case 1:
                return onChangeCheckedState(variableId);
            case 2:
                if (variableId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    /**
     * Sets 0x1 for property id 0 only, so the next pass re-reads the value field and rewrites
     * valueEdit.
     */
    public final boolean onChangeValueField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x2 for property id 0 only, so the next pass rewrites just the check box unless other
     * bits are also set.
     */
    public final boolean onChangeCheckedState(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
}
