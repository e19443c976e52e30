package app.choice;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.LiveData;

import app.binding.adapters.BindingAdapters;
import app.binding.util.BindingUtils;
import app.choicemodel.ChoiceViewModel;
import app.listeners.CallbackAdapter;
import app.ui.listeners.ClickDispatcher;

/**
 * Bit 1 marks a choiceChecked change, bit 2 a new view model and bit 4 a full rebind, which also
 * attaches the checked listener and the click listeners of the two options (positions 1 and 2).
 */
public final class ChoiceBindingImpl extends ChoiceBinding {
    public long dirtyFlags;
    public final View firstOption;
    public final View secondOption;
    public final CallbackAdapter checkedAttrChanged = new CallbackAdapter(25, this);
    public final ClickDispatcher firstOptionClick = new ClickDispatcher(this, 1, 1);
    public final ClickDispatcher secondOptionClick = new ClickDispatcher(this, 2, 1);

    public ChoiceBindingImpl(Object component, View root, AppCompatCheckBox checkBox, View firstOption, View secondOption) {
        super(component, root, 1, checkBox);
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.dirtyFlags = -1L;
        invalidateAll();
    }

    @Override
    public final void setViewModel(ChoiceViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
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
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ChoiceViewModel viewModel = this.viewModel;
        if ((dirty & 7L) != 0L) {
            LiveData state = viewModel != null ? viewModel.choiceChecked : null;
            updateLiveDataRegistration(0, state);
            Boolean checked = state != null ? (Boolean) state.getValue() : null;
            BindingAdapters.setChecked(this.checkBox, BindingUtils.safeUnbox(checked));
        }
        if ((dirty & 4L) != 0L) {
            BindingAdapters.setCheckedListener(this.checkBox, this.checkedAttrChanged);
            this.firstOption.setOnClickListener(this.firstOptionClick);
            this.secondOption.setOnClickListener(this.secondOptionClick);
        }
    }
}
