package app.nearby;

import app.binding.ReceivingItemBinding;

import f3.n1_2;

/**
 * Wraps a generated row binding and hands its d to the base holder.
 */
public final class ReceivingItemViewHolder extends n1_2 {
    public final ReceivingItemBinding binding;

    public ReceivingItemViewHolder(ReceivingItemBinding binding) {
        super(binding.d);
        this.binding = binding;
    }
}
