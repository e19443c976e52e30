/*
 * Data binding for a layout whose root is a ConstraintLayout holding a RecyclerView. It binds no
 * variables and observes no fields, so its dirty flags only record whether the initial binding
 * pass is still pending.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.util.BindingUtils;

import de.mitalio.conligata.R;

public final class BackupsListBinding extends BaseItemBinding {

    public long dirtyFlags;
    public static final SparseIntArray viewIds;

    static {
        SparseIntArray array = new SparseIntArray();
        viewIds = array;
        // rcvBackups is placed in slot 1 of the two-slot bindings array, and slot 0 is the root.
        array.put(R.id.rcvBackups, 1);
    }

    public BackupsListBinding(View view) {
        this(view, BindingUtils.mapBindings(view, 2, null, viewIds));
    }

    private BackupsListBinding(View view, Object[] bindings) {
        super(0, view, null);
        RecyclerView binding = (RecyclerView) bindings[1];
        // -1 marks every bit dirty until invalidateAll, called at the end of the constructor,
        // replaces it with bit 2.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only flag used. hasPendingBindings reports true until executeBindings
            // clears it to 0.
            this.dirtyFlags = 2L;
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
        // No field is registered, so no change can ever mark this binding dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

}
