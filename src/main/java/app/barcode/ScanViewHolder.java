package app.barcode;

import app.databinding.ScanItemBinding;

import f3.n1_2;

public final class ScanViewHolder      extends n1_2 {
    public final ScanItemBinding binding;

    /**
     * Passes the binding's root view to the superclass and keeps the binding for the item's views.
     */
    public ScanViewHolder(ScanItemBinding itemBinding) {
        super(itemBinding.root);
        this.binding = itemBinding;
    }
}
