package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.mitalio.conligata.R;

/**
 * Binding of activity_edit. The layout binds no variables, so executeBindings() only clears the
 * flags and onFieldChange() always returns false.
 */
public final class ActivityEditBinding extends ViewDataBinding {

    public long dirtyFlags = -1L;

    public ActivityEditBinding(View root) {
        // One slot: the coordinator root, the only view with a binding tag.
        this(root, mapBindings(root, 1, null, null));
    }

    private ActivityEditBinding(View root, Object[] bindings) {
        super(0, root, null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /** Inflates activity_edit without a parent, whose binding the mapper makes. */
    public static ActivityEditBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_edit, null, false);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 0 alone marks a pending pass.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
