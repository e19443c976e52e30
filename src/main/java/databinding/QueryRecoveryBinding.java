/*
 * Binding of the recovery query dialog: the label shows the ToolbarHost's loadingState text, the
 * second checkbox follows enabled and the first follows visible. Each LiveData has its own dirty
 * bit (1, 2 and 4), setViewModel adds bit 8 and invalidateAll sets 16. executeBindings takes and
 * clears the bits under the lock, re-registers and reads only the LiveData whose masks match, and
 * pushes the values to the views. The two checked listeners are built once and attached only on a
 * full rebind.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import app.binding.adapters.BindingAdapters;
import app.binding.util.BindingUtils;
import app.factories.AndroidContextFactory;
import app.core.DispatchAdapter;
import app.recovery.ToolbarHost;

import de.mitalio.conligata.R;
import de.mitalio.mdtoolslib.controls.views.VMTextView;

public final class QueryRecoveryBinding extends CheckBoxTextBinding {
    public final DispatchAdapter checkedListener;
    public final AndroidContextFactory clickListener;
    public long dirtyFlags;
    public static final SparseIntArray viewIds;

    public QueryRecoveryBinding(View view) {
        // Five slots: 0 is the root, 1 the label, 2 the second checkbox, 3 the first checkbox and
        // 4 the txtQueryRecovery view found through viewIds.
        this(view, BindingUtils.mapBindings(view, 5, null, viewIds));
    }

    private QueryRecoveryBinding(View view, Object[] bindings) {
        // Slot 3 is passed as firstCheckBox and slot 2 as secondCheckBox, which is the reverse of
        // the slot order.
        super(null, view, (AppCompatCheckBox) bindings[3], (AppCompatCheckBox) bindings[2], (VMTextView) bindings[1]);
        VMTextView queryView = (VMTextView) bindings[4];
        // Both listeners are created once, with the ints 24 and 21 and this binding, so every full
        // rebind reuses the same instances.
        this.checkedListener = new DispatchAdapter(24, this);
        this.clickListener = new AndroidContextFactory(21, this);
        this.dirtyFlags = -1L;
        this.firstCheckBox.setTag(null);
        this.secondCheckBox.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.label.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 16 lies in every mask of executeBindings. The first pass therefore registers all
            // three LiveData, sets both checkboxes and the label, and attaches the listeners.
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These local field ids match the updateLiveDataRegistration indices below: 0 is
        // loadingState, 1 is enabled and 2 is visible.
        switch (localFieldId) {
            case 0: {
                LiveData field = (LiveData) object;
                return onChangeLabelText(fieldId);
            }
            case 1: {
                MutableLiveData field = (MutableLiveData) object;
                return onChangeCheckedFlag(fieldId);
            }
            case 2: {
                MutableLiveData field = (MutableLiveData) object;
                // A change in slot 2 sets bit 4, which only mask 28 picks up, so only the first
                // checkbox is reread.
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4L;
                    }
                    return true;
                }
                break;
            }
        }
        return false;
    }

    public final boolean onChangeLabelText(int fieldId) {
        // A change in slot 0 sets bit 1, which falls only in mask 25, so only the label is
        // updated.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeCheckedFlag(int fieldId) {
        // A change in slot 1 sets bit 2, which falls only in mask 26, so only the second checkbox
        // is reread and set.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        boolean secondCheckboxChecked = false;
        String text = null;
        boolean firstCheckboxChecked = false;
        ToolbarHost viewModel = this.viewModel;
        long flags = dirty & 31;
        Boolean firstChecked;
        Boolean secondChecked;
        if (flags != 0) {
            // Example: setViewModel sets bit 8, and 8 is in 25, 26 and 28. A new view model
            // therefore rereads and rebinds all three LiveData, but the listeners are not
            // reattached because bit 16 is clear.
            if ((dirty & 25) != 0) {
                LiveData flag = viewModel != null ? viewModel.loadingState : null;
                // Registering the new LiveData, or null, moves the slot's observer, so later
                // changes of this LiveData reach onFieldChange as slot 0.
                updateLiveDataRegistration(0, flag);
                if (flag != null) {
                    text = (String) flag.getValue();
                }
            }
            if ((dirty & 26) != 0) {
                LiveData flag2 = viewModel != null ? viewModel.enabled : null;
                updateLiveDataRegistration(1, flag2);
                secondChecked = flag2 != null ? (Boolean) flag2.getValue() : null;
                secondCheckboxChecked = BindingUtils.safeUnbox(secondChecked);
            }
            if ((dirty & 28) != 0) {
                LiveData flag3 = viewModel != null ? viewModel.visible : null;
                updateLiveDataRegistration(2, flag3);
                firstChecked = flag3 != null ? (Boolean) flag3.getValue() : null;
                firstCheckboxChecked = BindingUtils.safeUnbox(firstChecked);
            }
        }
        if ((dirty & 28) != 0) {
            BindingAdapters.setChecked(this.firstCheckBox, firstCheckboxChecked);
        }
        if ((dirty & 16) != 0) {
            BindingAdapters.setCheckedListener(this.firstCheckBox, this.checkedListener);
            BindingAdapters.setCheckedListener(this.secondCheckBox, this.clickListener);
        }
        if ((dirty & 26) != 0) {
            BindingAdapters.setChecked(this.secondCheckBox, secondCheckboxChecked);
        }
        if ((dirty & 25) != 0) {
            // text stays null when there is no view model or loadingState is null.
            BindingAdapters.setText(this.label, text);
        }
    }

    @Override
    public final void setViewModel(ToolbarHost viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 8 alone makes the next pass reread all three LiveData from the new view model.
            // Property id 18 is then announced before the rebind is requested.
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(18);
        requestRebind();
    }

    static {
        SparseIntArray array = new SparseIntArray();
        viewIds = array;
        // txtQueryRecovery goes to slot 4 of the bindings array.
        array.put(R.id.txtQueryRecovery, 4);
    }
}
