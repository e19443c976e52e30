package binding;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import app.binding.adapters.BindingAdapters;
import app.listeners.CallbackAdapter;
import entry.EntryViewModel;

/**
 * Bit 1 marks a change of entryText, bit 2 a new view model and bit 4 a full rebind, which also
 * attaches the text listener (CallbackAdapter kind 10).
 */
public final class EntryBindingImpl extends EntryBinding {
    public long dirtyFlags;
    public final CallbackAdapter inputAttrChanged = new CallbackAdapter(10, this);

    public EntryBindingImpl(Object component, View root, TextView input) {
        super(component, root, 1, input);
        this.dirtyFlags = -1L;
        invalidateAll();
    }

    @Override
    public final void setViewModel(EntryViewModel viewModel) {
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
        EntryViewModel viewModel = this.viewModel;
        String text = null;
        if ((dirty & 7L) != 0L) {
            LiveData state = viewModel != null ? viewModel.entryText : null;
            updateLiveDataRegistration(0, state);
            text = state != null ? (String) state.getValue() : null;
            BindingAdapters.setText(this.input, text);
        }
        if ((dirty & 4L) != 0L) {
            BindingAdapters.setTextWatcher(this.input, this.inputAttrChanged);
        }
    }
}
