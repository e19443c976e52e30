package app.counter;

import app.binding.CheckBinder2;

import androidx.recyclerview.widget.RecyclerView;

public final class PictureViewHolder extends RecyclerView.ViewHolder {

    public final CheckBinder2 binding;

    /**
     * Keeps the binding so each later bind reuses it.
     */
    public PictureViewHolder(MixedListAdapter owner, CheckBinder2 checkBinder2) {
        super(checkBinder2.d);
        this.binding = checkBinder2;
    }
}
