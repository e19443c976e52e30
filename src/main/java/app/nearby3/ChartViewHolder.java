/*
 * Holds one chart row's ProgressBinding and uses its root view as the row's item view.
 */
package app.nearby3;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ProgressBinding;

public final class ChartViewHolder extends RecyclerView.ViewHolder {

    public final ProgressBinding binding;

    public ChartViewHolder(ProgressBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
