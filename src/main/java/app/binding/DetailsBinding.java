/*
 * Keeps six radio buttons and two text views in step with ten LiveData fields of a
 * LegendEditViewModel. Each field is registered under its own id, and a change to it comes back
 * through onFieldChange, which sets a bit in dirtyFlags. A later requestRebind runs
 * executeBindings. executeBindings takes and clears the flags under a lock, re-reads only the
 * fields whose bits are set, and writes those values to the views. Bit 10 marks a new view model
 * and bit 11 a full rebind; each field's mask includes both bits, so either one re-reads every
 * field.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;

import app.binding.adapters.BindingAdapters;
import app.factories.AndroidContextFactory;
import app.core.DispatchAdapter;
import app.legend3.LegendEditViewModel;
import appbar.TypedDispatcher;
import app.binding.util.BindingUtils;
import de.mitalio.conligata.R;
import app.watchers.TextChangeListener;

public final class DetailsBinding extends ItemInfoBinding {

    /**
     * Maps layout view ids to their slots in the array that mapBindings fills; for example
     * R.id.rgrName lands in slot 14, which the constructor reads as the first RadioGroup. Slots 9
     * to 16 come from this table.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.div1, 9);
        sViewsWithIds.put(R.id.barText, 10);
        sViewsWithIds.put(R.id.barTop, 11);
        sViewsWithIds.put(R.id.barBottom, 12);
        sViewsWithIds.put(R.id.txtNameCaption, 13);
        sViewsWithIds.put(R.id.rgrName, 14);
        sViewsWithIds.put(R.id.txtTextCaption, 15);
        sViewsWithIds.put(R.id.rgrText, 16);
    }

    /**
     * These six callbacks are attached to radio1 to radio6 only on a pass with bit 11 set, so a
     * new view model alone does not attach them again.
     */
    public final CheckedChangeListener radio1Callback = new CheckedChangeListener(this, 0);
    public final DispatchAdapter radio2Callback = new DispatchAdapter(10, this);
    public final AndroidContextFactory radio3Callback = new AndroidContextFactory(5, this);
    public final TextChangeListener radio4Callback = new TextChangeListener(8, this);
    public final TypedDispatcher radio5Callback = new TypedDispatcher(6, this);
    public final CheckedChangeListener radio6Callback = new CheckedChangeListener(this, 1);
    public final RadioButton radio1;
    public final RadioButton radio2;
    public final RadioButton radio3;
    public final RadioButton radio4;
    public final RadioButton radio5;
    public final RadioButton radio6;
    // Each bit marks a part of the binding that still has to be applied to the views.
    public long dirtyFlags = -1L;

    /**
     * Maps the root's view tree into 17 slots, then hands the array to the private constructor.
     */
    public DetailsBinding(View root) {
        this(root, BindingUtils.mapBindings(root, 17, null, sViewsWithIds));
    }

    /**
     * Reads each view from its slot, clears the tags on the views taken from slots 0 to 8, and
     * stores this binding on the root. The closing invalidateAll replaces the -1 that the field
     * initializer left in dirtyFlags with bit 11 and requests the first pass.
     */
    private DetailsBinding(View root, Object[] args) {
        super(null, root, (View) args[9], (TextView) args[1], (TextView) args[5]);
        Barrier barrier3 = (Barrier) args[12];
        Barrier barrier2 = (Barrier) args[10];
        Barrier barrier1 = (Barrier) args[11];
        RadioGroup rGroup1 = (RadioGroup) args[14];
        RadioGroup rGroup2 = (RadioGroup) args[16];
        TextView title1 = (TextView) args[13];
        TextView title2 = (TextView) args[15];
        ScrollView container = (ScrollView) args[0];
        container.setTag(null);
        radio1 = (RadioButton) args[2];
        radio1.setTag(null);
        radio2 = (RadioButton) args[3];
        radio2.setTag(null);
        radio3 = (RadioButton) args[4];
        radio3.setTag(null);
        radio4 = (RadioButton) args[6];
        radio4.setTag(null);
        radio5 = (RadioButton) args[7];
        radio5.setTag(null);
        radio6 = (RadioButton) args[8];
        radio6.setTag(null);
        titleView.setTag(null);
        subtitleView.setTag(null);
        // Lets this binding be looked up again from its root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags = 0L;
        // Snapshot and clear happen under the same lock the onChange methods use, so a change that
        // lands while views are being written sets its bit again and stays pending for the next
        // pass.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LegendEditViewModel model = viewModel;
        String str1 = null;
        String str2 = null;
        boolean bool5 = false;
        boolean bool6 = false;
        boolean bool1 = false, bool2 = false, bool7 = false, bool8 = false, bool9 = false, bool10 = false;
        // 0xfff covers bits 0 to 11; a pass with none of them set reads nothing from the model.
        if ((0xfffL & flags) != 0) {
            // Every block below tests the field's own bit plus 0xc00 (bits 10 and 11). With no
            // model, null is registered under that id and the local value stays null or false.
            if ((flags & 0xc01L) != 0) {
                androidx.lifecycle.LiveData valueInput = null;
                if (model != null) {
                    valueInput = model.valueInput;
                }
                // Registration id n routes changes back through onFieldChange case n, which sets
                // bit n.
                updateLiveDataRegistration(0, valueInput);
                if (valueInput != null) {
                    str1 = (String) valueInput.getValue();
                }
            }
            if ((flags & 0xc02L) != 0) {
                androidx.lifecycle.LiveData rawName = null;
                if (model != null) {
                    rawName = model.rawName;
                }
                updateLiveDataRegistration(1, rawName);
                if (rawName != null) {
                    str2 = (String) rawName.getValue();
                }
            }
            if ((flags & 0xc04L) != 0) {
                androidx.lifecycle.LiveData nameValid = null;
                if (model != null) {
                    nameValid = model.nameValid;
                }
                updateLiveDataRegistration(2, nameValid);
                Boolean bool = null;
                if (nameValid != null) {
                    bool = (Boolean) nameValid.getValue();
                }
                // bool5 comes from nameValid and later enables or disables radio1, radio2 and
                // radio3 together.
                bool5 = BindingUtils.safeUnbox(bool);
            }
            // For example, when isLoading changes, case 3 sets bit 3 (0x8); the next pass has
            // flags 0x8, only this block matches, and only radio2's checked state is written.
            if ((flags & 0xc08L) != 0) {
                androidx.lifecycle.LiveData isLoading = null;
                if (model != null) {
                    isLoading = model.isLoading;
                }
                updateLiveDataRegistration(3, isLoading);
                Boolean bool = null;
                if (isLoading != null) {
                    bool = (Boolean) isLoading.getValue();
                }
                bool6 = BindingUtils.safeUnbox(bool);
            }
            if ((flags & 0xc10L) != 0) {
                androidx.lifecycle.LiveData showError = null;
                if (model != null) {
                    showError = model.showError;
                }
                updateLiveDataRegistration(4, showError);
                Boolean bool = null;
                if (showError != null) {
                    bool = (Boolean) showError.getValue();
                }
                bool1 = BindingUtils.safeUnbox(bool);
            }
            if ((flags & 0xc20L) != 0) {
                androidx.lifecycle.LiveData valueValid = null;
                if (model != null) {
                    valueValid = model.valueValid;
                }
                updateLiveDataRegistration(5, valueValid);
                Boolean bool = null;
                if (valueValid != null) {
                    bool = (Boolean) valueValid.getValue();
                }
                // bool2 comes from valueValid and sets the enabled state of radio4, radio5 and
                // radio6.
                bool2 = BindingUtils.safeUnbox(bool);
            }
            if ((flags & 0xc40L) != 0) {
                androidx.lifecycle.LiveData isError = null;
                if (model != null) {
                    isError = model.isError;
                }
                updateLiveDataRegistration(6, isError);
                Boolean bool = null;
                if (isError != null) {
                    bool = (Boolean) isError.getValue();
                }
                bool7 = BindingUtils.safeUnbox(bool);
            }
            if ((flags & 0xc80L) != 0) {
                androidx.lifecycle.LiveData progress = null;
                if (model != null) {
                    progress = model.showProgress;
                }
                updateLiveDataRegistration(7, progress);
                Boolean bool = null;
                if (progress != null) {
                    bool = (Boolean) progress.getValue();
                }
                bool8 = BindingUtils.safeUnbox(bool);
            }
            // Bit 8 (0x100) shares its hex digit with bits 10 and 11 (0x400 and 0x800), which
            // gives 0xd00; bit 9 gives 0xe00 the same way.
            if ((flags & 0xd00L) != 0) {
                androidx.lifecycle.LiveData isVisible = null;
                if (model != null) {
                    isVisible = model.isVisible;
                }
                updateLiveDataRegistration(8, isVisible);
                Boolean bool = null;
                if (isVisible != null) {
                    bool = (Boolean) isVisible.getValue();
                }
                bool9 = BindingUtils.safeUnbox(bool);
            }
            if ((flags & 0xe00L) != 0) {
                androidx.lifecycle.LiveData isEnabled = null;
                if (model != null) {
                    isEnabled = model.isEnabled;
                }
                updateLiveDataRegistration(9, isEnabled);
                Boolean bool = null;
                if (isEnabled != null) {
                    bool = (Boolean) isEnabled.getValue();
                }
                bool10 = BindingUtils.safeUnbox(bool);
            }
        }
        // From here values are written to views, each under the same mask as the block that
        // produced it, so a view is touched only when its source was re-read.
        if ((0xe00L & flags) != 0) {
            BindingAdapters.setChecked(radio1, bool10);
        }
        if ((0xc04L & flags) != 0) {
            radio1.setEnabled(bool5);
            radio2.setEnabled(bool5);
            radio3.setEnabled(bool5);
        }
        // Only bit 11 is tested, so the listeners are attached on a full rebind and not when only
        // bit 10 is set.
        if ((0x800 & flags) != 0) {
            BindingAdapters.setCheckedListener(radio1, radio1Callback);
            BindingAdapters.setCheckedListener(radio2, radio2Callback);
            BindingAdapters.setCheckedListener(radio3, radio3Callback);
            BindingAdapters.setCheckedListener(radio4, radio4Callback);
            BindingAdapters.setCheckedListener(radio5, radio5Callback);
            BindingAdapters.setCheckedListener(radio6, radio6Callback);
        }
        if ((flags & 0xc08L) != 0) {
            BindingAdapters.setChecked(radio2, bool6);
        }
        if ((0xc40L & flags) != 0) {
            BindingAdapters.setChecked(radio3, bool7);
        }
        if ((0xd00L & flags) != 0) {
            BindingAdapters.setChecked(radio4, bool9);
        }
        if ((flags & 0xc20L) != 0) {
            radio4.setEnabled(bool2);
            radio5.setEnabled(bool2);
            radio6.setEnabled(bool2);
        }
        if ((0xc10L & flags) != 0) {
            BindingAdapters.setChecked(radio5, bool1);
        }
        if ((0xc80L & flags) != 0) {
            BindingAdapters.setChecked(radio6, bool8);
        }
        // rawName is shown in titleView and valueInput in subtitleView.
        if ((flags & 0xc02L) != 0) {
            {
                BindingAdapters.setText(titleView, str2);
            }
        }
        if ((flags & 0xc01L) != 0) {
            {
                BindingAdapters.setText(subtitleView, str1);
            }
        }
    }

    /**
     * Returns true while any bit is pending, read under the lock shared with the writers.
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
     * Replaces all pending bits with bit 11 alone, which is enough because every mask tested in
     * executeBindings includes it, then schedules a pass.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L << 11;
        }
        requestRebind();
    }

    /**
     * The helper names are not the field names: case 1 uses onChangeTitle to mark rawName (0x2),
     * and case 3 uses onChangeSubtitle to mark isLoading (0x8). Only property id 0 counts as a
     * change. Other property ids and unknown field ids return false and leave dirtyFlags
     * unchanged.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object genericOwner, int variableId) {
        switch (localFieldId) {
            case 0:
                return onChangeValueInput(variableId);
            case 1:
                return onChangeTitle(variableId);
            case 2:
                return onChangeCaption(variableId);
            case 3:
                return onChangeSubtitle(variableId);
            case 4:
                return onChangeShowError(variableId);
            case 5:
                return onChangeValueValid(variableId);
            case 6:
                return onChangeNote(variableId);
            case 7:
                return onChangeRadio5(variableId);
            case 8:
                return onChangeName(variableId);
            case 9:
                if (variableId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 1L << 9;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    /**
     * Stores the new model and sets bit 10, so the next pass re-reads and re-registers all ten
     * LiveData fields; it also notifies property id 18 and requests a rebind.
     */
    @Override
    public final void setViewModel(LegendEditViewModel arg) {
        this.viewModel = arg;
        synchronized (this) {
            dirtyFlags |= 1L << 10;
        }
        notifyPropertyChanged(18);
        requestRebind();
    }

    /**
     * Sets bit 1 (0x2), the rawName bit that refreshes titleView.
     */
    public final boolean onChangeTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L << 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 3 (0x8), the isLoading bit that sets radio2's checked state.
     */
    public final boolean onChangeSubtitle(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L << 3;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 2 (0x4), the nameValid bit that enables radio1 to radio3.
     */
    public final boolean onChangeCaption(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L << 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 6 (0x40), the isError bit that sets radio3's checked state.
     */
    public final boolean onChangeNote(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L << 6;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 7 (0x80), the showProgress bit that sets radio6's checked state.
     */
    public final boolean onChangeRadio5(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L << 7;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 8 (0x100), the isVisible bit that sets radio4's checked state.
     */
    public final boolean onChangeName(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L << 8;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0 (0x1), the valueInput bit that refreshes subtitleView.
     */
    public final boolean onChangeValueInput(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L << 0;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 4 (0x10), the showError bit that sets radio5's checked state.
     */
    public final boolean onChangeShowError(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L << 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 5 (0x20), the valueValid bit that enables radio4 to radio6.
     */
    public final boolean onChangeValueValid(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L << 5;
            }
            return true;
        }
        return false;
    }
}
