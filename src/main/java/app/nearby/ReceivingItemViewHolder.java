package app.nearby;

import app.binding.ReceivingItemBinding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a generated row binding and hands its d to the base holder.
 */
public final class ReceivingItemViewHolder extends RecyclerView.ViewHolder {
    public final ReceivingItemBinding binding;

    public ReceivingItemViewHolder(ReceivingItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
