package app.barcode;

import app.databinding.ScanItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class ScanViewHolder      extends RecyclerView.ViewHolder {
    public final ScanItemBinding binding;

    /**
     * Passes the binding's root view to the superclass and keeps the binding for the item's views.
     */
    public ScanViewHolder(ScanItemBinding itemBinding) {
        super(itemBinding.root);
        this.binding = itemBinding;
    }
}
