package app.nearby3;

import f3.n1_2;

import app.binding.ProgressBinding;

/**
 * Keeps the binding so the adapter can bind another item into these views.
 */
public final class ChartViewHolder extends n1_2 {

    public final ProgressBinding binding;

    public ChartViewHolder(ProgressBinding binding) {
        super(binding.d);
        this.binding = binding;
    }
}
