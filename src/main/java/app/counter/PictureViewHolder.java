package app.counter;

import app.binding.CheckBinder2;

import f3.n1_2;

public final class PictureViewHolder extends n1_2 {

    public final CheckBinder2 binding;

    /**
     * Keeps the binding so each later bind reuses it.
     */
    public PictureViewHolder(MixedListAdapter owner, CheckBinder2 checkBinder2) {
        super(checkBinder2.d);
        this.binding = checkBinder2;
    }
}
