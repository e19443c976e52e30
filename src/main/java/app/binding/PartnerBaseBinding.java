/*
 * Abstract binding base for a layout with one RecyclerView, carrying a NearbyViewModel reference
 * and a static inflate helper for the dlg_nearby_send layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.mitalio.conligata.R;
import nearby.NearbyViewModel;

public abstract class PartnerBaseBinding extends ViewDataBinding {
    public static final int defaultId = 0;

    public NearbyViewModel viewModel;

    public final RecyclerView recyclerView;

    public PartnerBaseBinding(
            Object componentRef,
            View root,
            RecyclerView recyclerView) {
        super(0, root, componentRef);
        this.recyclerView = recyclerView;
    }

    /** Inflates dlg_nearby_send without a parent, whose binding the mapper makes. */
    public static PartnerBaseBinding inflate(LayoutInflater inflater) {
        // The generic result is cast to PartnerBaseBinding on return, so a mapper that yields
        // another binding class for this layout fails here with ClassCastException.
        return DataBindingUtil.inflate(inflater, R.layout.dlg_nearby_send, null, false);
    }
}
