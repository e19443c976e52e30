/*
 * Item animator that, whenever one or all animations end, asks its adapter to run a refresh that
 * was held back while animations were running.
 */
package app.swipe;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.counter.MixedListAdapter;

/**
 * Item animator that lets the adapter run a pending refresh once animations are over.
 */
public final class AdapterChangeObserver extends DefaultItemAnimator {

    public final BaseRefreshAdapter owner;

    /**
     * The argument is stored as a BaseRefreshAdapter, so MixedListAdapter has to be one.
     */
    public AdapterChangeObserver(MixedListAdapter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void endAnimation(@NonNull final RecyclerView.ViewHolder item) {
        super.endAnimation(item);
        owner.requestRefresh();
    }

    @Override
    public final void endAnimations() {
        super.endAnimations();
        owner.requestRefresh();
    }

    @Override
    public final void onAnimationFinished(@NonNull final RecyclerView.ViewHolder viewHolder) {
        // requestRefresh does nothing unless a refresh is pending, so calling it after every
        // finished item costs little.
        owner.requestRefresh();
    }
}
