/*
 * Callbacks through which SwipeActionCallback asks whether dragging and swiping are allowed, and
 * reports moves, resets and swipes of list items.
 */
package app.swipe;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public interface SwipeActionListener {

    boolean onItemMove(final int currentPos, final int newPos);

    boolean isDragEnabled();

    boolean canSwipe(@NonNull final RecyclerView.ViewHolder viewHolder);

    void onItemReset(@NonNull final RecyclerView.ViewHolder viewHolder);

    void onItemClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}
