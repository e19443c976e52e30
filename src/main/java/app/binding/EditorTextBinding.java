/*
 * Keeps two editor views in step with the two text fields of a DocumentViewModel. Changes reported
 * by the registered TextField observers reach onFieldChange, which sets bits in dirtyFlags.
 * executeBindings then copies and clears that mask, reads only the fields whose bits are set and
 * writes their text to the editors. On a full refresh it also attaches the watchers and the two
 * listeners. invalidateAll starts that full refresh, and the constructor calls it once.
 */
package app.binding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;

import app.binding.adapters.BindingAdapters;
import app.binding2.TextField;
import app.core.DispatchAdapter;
import app.fragments.DocumentViewModel;
import app.listeners.CallbackAdapter;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.controls.editor.KptEditText;

public final class EditorTextBinding extends EditBinding {
    public final DispatchAdapter changeListener;
    public final CallbackAdapter inputListener;
    // Bit mask of the bindings that still have to be refreshed.
    public long dirtyFlags;

    /**
     * Maps layout view ids to slots in the array that mapBindings fills; only tilName is looked up
     * by id, at slot 3, while slots 0 to 2 hold the root layout and the two editors.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {

        EditorTextBinding.VIEW_IDS.put(R.id.tilName, 3);
    }

    public EditorTextBinding(final View view) {
        // Four slots are collected for this layout.
        this(view, mapBindings(view, 4, null, EditorTextBinding.VIEW_IDS));
    }

    private EditorTextBinding(final View view, final Object[] bindings) {
        super(null, view, (KptEditText) bindings[2], (KptEditText) bindings[1]);
        final TextInputLayout nameLayout = (TextInputLayout) bindings[3];
        // Both listeners are built around this binding and are attached to the editors only during
        // a full refresh.
        this.inputListener = new CallbackAdapter(18, this);
        this.changeListener = new DispatchAdapter(22, this);
        // All bits start set, but invalidateAll() below overwrites them with 8, so the first pass
        // runs with exactly 0x8.
        this.dirtyFlags = -1;
        this.nameInput.setTag((Object) null);
        this.codeInput.setTag((Object) null);
        ((LinearLayout) bindings[0]).setTag((Object) null);
        // Registers this object on the root view so the binding can later be found from the view.
        view.setTag(R.id.dataBinding, (Object) this);
        this.invalidateAll();
    }

    /**
     * Bits: 0x1 htmlField changed, 0x2 nameField changed, 0x8 full refresh; 0xD and 0xE add 0x4
     * and 0x8, so after invalidateAll() (8 & 0xD = 8) both fields are read.
     */
    @Override
    public final void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            // The mask is copied and cleared under the lock, so a field change that arrives during
            // this pass sets bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DocumentViewModel model = this.viewModel;
        String text = null;
        String codeText = null;
        TextWatcher watcher0 = null;
        TextWatcher watcher1 = null;
        if ((0xFL & dirtyFlags) != 0x0L) {
            if ((dirtyFlags & 0xDL) != 0x0L) {
                TextField field = null;
                if (model != null) {
                    field = model.htmlField;
                }
                // Slot 0 tracks htmlField; a change on it comes back through onFieldChange case 0
                // and sets 0x1.
                updateLiveDataRegistration(0, field);
                if (field != null) {
                    text = field.getValue();
                }
            }
            if ((dirtyFlags & 0xEL) != 0x0L) {
                TextField field = null;
                if (model != null) {
                    field = model.nameField;
                }
                // Slot 1 tracks nameField; a change on it comes back through onFieldChange case 1
                // and sets 0x2.
                updateLiveDataRegistration(1, field);
                if (field != null) {
                    codeText = field.getValue();
                }
            }
            if ((dirtyFlags & 0xCL) != 0x0L) {
                if (model != null) {
                    // The htmlField watcher ends up on nameInput and the nameField watcher on
                    // codeInput, matching how their text is written below.
                    watcher1 = model.nameField.getWatcher();
                    watcher0 = model.htmlField.getWatcher();
                }
            }
        }
        if ((0xCL & dirtyFlags) != 0x0L) {
            // Watchers from the previous model are removed; with a null model none are attached.
            BindingAdapters.setWatcher(this.nameInput, watcher0);
            BindingAdapters.setWatcher(this.codeInput, watcher1);
        }
        if ((0xDL & dirtyFlags) != 0x0L) {
            // Example: a change to htmlField sets 0x1. Since 0x1 & 0xD is nonzero, nameInput text
            // is rewritten; since 0x1 & 0xE is zero, codeInput keeps its text.
            BindingAdapters.setText(this.nameInput, text);
        }
        // The two listeners are attached only on a full refresh (bit 0x8), not on each field
        // change.
        if ((0x8L & dirtyFlags) != 0x0L) {
            BindingAdapters.setTextWatcher(this.nameInput, this.inputListener);
            BindingAdapters.setTextWatcher(this.codeInput, this.changeListener);
        }
        if ((0xEL & dirtyFlags) != 0x0L) {
            BindingAdapters.setText(this.codeInput, codeText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending field bits are dropped; the full refresh
            // reads both fields anyway.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            case 1: {
                boolean changed = false;
                final TextField textField = (TextField) o;
                // Only property id 0, a change of the whole value, marks nameField dirty; other
                // ids return false and set no bit.
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x2L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 0: {
                final TextField textField = (TextField) o;
                return this.onChangeField0(n2);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Handles slot 0 (htmlField) with the same rule as case 1, but sets bit 0x1.
     */
    public final boolean onChangeField0(final int n) {
        switch (n) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
            default:
                return false;
        }
    }
}
