/*
 * Row holder that keeps the inflated data binding, with its root view as the item view, so a row
 * can be rebound directly.
 */
package app.nearby;

import bindings.ListItemNearbyReceivingBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class ReceivingItemViewHolder extends RecyclerView.ViewHolder {
    public final ListItemNearbyReceivingBinding binding;

    public ReceivingItemViewHolder(ListItemNearbyReceivingBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
