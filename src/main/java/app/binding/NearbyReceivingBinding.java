package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.util.BindingUtils;
import de.mitalio.conligata.R;
import nearby.NearbyViewModel;

/**
 * The binding of fragment_nearby_receiving: the list of received items. The fragment sets the
 * list's adapter itself; the view model is kept for it and bound to no view.
 */
public final class NearbyReceivingBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public NearbyViewModel viewModel;

    public NearbyReceivingBinding(View root) {
        this(root, BindingUtils.mapBindings(root, 2, null, null));
    }

    private NearbyReceivingBinding(View root, Object[] bindings) {
        super(0, root, null);
        this.recyclerView = (RecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        root.setTag(R.id.dataBinding, this);
    }

    @Override
    protected final void executeBindings() {
    }

    @Override
    public final boolean hasPendingBindings() {
        return false;
    }

    @Override
    public final void invalidateAll() {
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
