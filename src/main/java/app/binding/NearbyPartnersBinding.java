/*
 * Binds a layout that embeds the nearby_inc_head header and a partner RecyclerView to a
 * NearbyViewModel. The constructor maps the layout's views once, links the included header binding
 * back to this one and schedules a full rebind. executeBindings then hands the view model to the
 * header and flushes the header's own bindings. Invalidation, pending checks and the lifecycle
 * owner are forwarded to the header, and no LiveData is observed here.
 */
package app.binding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.util.BindingUtils;
import de.mitalio.conligata.R;
import nearby.NearbyViewModel;

public final class NearbyPartnersBinding extends PartnerBaseBinding {

    /**
     * There are three view slots, and include slot 0 declares the single included layout, placed
     * at index 1 of the mapped array.
     */
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(3);
    public static final SparseIntArray sViewsWithIds;

    static {
        String[] layoutNames = {"nearby_inc_head"};
        int[] indexes = {1};
        int[] layoutIds = {R.layout.nearby_inc_head};
        ((String[][]) includes.layouts)[0] = layoutNames;
        ((int[][]) includes.indexes)[0] = indexes;
        ((int[][]) includes.layoutIds)[0] = layoutIds;
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView is found by id rather than by tag and lands at index 2, which the
        // constructor hands to the base class.
        sViewsWithIds.put(R.id.rcvPartners, 2);
    }

    public long pendingFlags = -1L;
    public final ItemDetailBinding headerBinding;

    public NearbyPartnersBinding(View root) {
        this(root, BindingUtils.mapBindings(root, 3, includes, sViewsWithIds));
    }

    // Receives the views mapped once from the layout so they can be handed to the base class.
    private NearbyPartnersBinding(View root, Object[] bindings) {
        super(null, root, (RecyclerView) bindings[2]);
        this.headerBinding = (ItemDetailBinding) bindings[1];
        if (this.headerBinding != null) {
            this.headerBinding.containingBinding = this;
        }
        final LinearLayoutCompat binding_1 = (LinearLayoutCompat) bindings[0];
        binding_1.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0L;
        }
        NearbyViewModel item = this.viewModel;
        // Mask 3 covers bits 0 and 1. After construction pendingFlags is 0x2, so 0x2 & 3 is
        // nonzero and the header receives the current item, even a null one.
        if ((dirtyFlags & 3L) != 0L) {
            this.headerBinding.setItem(item);
        }
        // This runs on every pass, even when none of this binding's bits were dirty, so pending
        // header changes are applied too.
        this.headerBinding.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0L) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            pendingFlags = 0x2L;
        }
        this.headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int viewModelFieldId, Object object, int fieldId) {
        // Nothing in this class registers through updateLiveDataRegistration, so no field change
        // marks it dirty.
        return false;
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
    }
}
