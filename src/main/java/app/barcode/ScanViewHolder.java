/*
 * RecyclerView holder that keeps a CodeScannerItemBinding and registers the binding's root view as
 * the item view.
 */
package app.barcode;

import scanbinding.CodeScannerItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class ScanViewHolder      extends RecyclerView.ViewHolder {
    public final CodeScannerItemBinding binding;

    public ScanViewHolder(CodeScannerItemBinding itemBinding) {
        super(itemBinding.root);
        this.binding = itemBinding;
    }
}
