/*
 * Binds a single checkbox to the busyState LiveData of an AppViewModel read from the inherited
 * tabLayout field. A change of that LiveData sets dirty bit 1, and invalidateAll sets bit 4.
 * executeBindings then re-registers the LiveData, reads its current value into the checkbox's
 * checked state, and attaches the checked callback only when bit 4 is set.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import app.binding.adapters.BindingAdapters;
import app.viewmodel2.AppViewModel;
import app.binding.util.BindingUtils;
import app.listeners.CallbackAdapter;
import app.binding.ScreenBinding;

import de.mitalio.conligata.R;

public final class CheckBoxItemBinding extends ScreenBinding {
    public long dirtyFlags;
    public final CallbackAdapter checkedCallback;

    public CheckBoxItemBinding(View view) {
        this(view, BindingUtils.mapBindings(view, 2, null, null));
    }

    private CheckBoxItemBinding(View view, Object[] bindings) {
        super(null, view, (AppCompatCheckBox) bindings[1]);
        // Created once with the int 20 and this binding, so every full rebind reattaches the same
        // listener instance.
        this.checkedCallback = new CallbackAdapter(20, this);
        this.dirtyFlags = -1L;
        ((AppCompatCheckBox) this.checkBox).setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 lies inside mask 7, so a full rebind also reads busyState and sets the checked
            // state.
            this.dirtyFlags = 4L;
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
        // Slot 0 is the busyState registration made in executeBindings, and no other slot is
        // registered.
        if (localFieldId == 0) {
            MutableLiveData field = (MutableLiveData) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            }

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
        AppViewModel viewModel = (AppViewModel) (Object) this.tabLayout;
        boolean value = false;
        long flags = dirty & 7;
        if (flags != 0) {
            // With no view model, state is null and the slot is registered with null. Null is then
            // handed to safeUnbox instead of a direct unboxing, which would throw.
            LiveData state = viewModel != null ? viewModel.busyState : null;
            updateLiveDataRegistration(0, state);
            Boolean nullable = state != null ? (Boolean) state.getValue() : null;
            value = BindingUtils.safeUnbox(nullable);
        }
        if (flags != 0) {
            BindingAdapters.setChecked((AppCompatCheckBox) this.checkBox, value);
        }
        // Only a full rebind reattaches the listener. A busyState change sets bit 1 alone and
        // skips this step.
        if ((dirty & 4) != 0) {
            BindingAdapters.setCheckedListener((AppCompatCheckBox) this.checkBox, this.checkedCallback);
        }
    }
}
