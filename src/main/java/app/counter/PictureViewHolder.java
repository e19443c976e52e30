/*
 * Holds a picture row's data binding so MixedListAdapter can rebind it; the row view is the
 * binding's root.
 */
package app.counter;

import app.binding.BaseBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class PictureViewHolder extends RecyclerView.ViewHolder {

    public final BaseBinding binding;

    public PictureViewHolder(MixedListAdapter owner, BaseBinding checkBinder2) {
        super(checkBinder2.getRoot());
        this.binding = checkBinder2;
    }
}
