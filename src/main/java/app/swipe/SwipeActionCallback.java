/*
 * Drives swipe and drag gestures on a RecyclerView for ItemTouchHelper, handing every decision and
 * result to a SwipeActionListener. getMovementFlags asks the listener which gestures an item
 * allows, and onMove and onSwiped report drags and swipes. onChildDraw draws a direction icon
 * beside the moving item, raises it above the other rows and translates it itself. Without a
 * listener no gesture is allowed and moves are refused.
 */
package app.swipe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StandardUtils;

import de.mitalio.conligata.R;

/**
 * ItemTouchHelper callback for lists whose items can be swiped and dragged to different positions;
 * draws an icon next to the moved item.
 */
public final class SwipeActionCallback extends ItemTouchHelper.Callback {
    /**
     * Drawable ids for the icons shown while swiping left or right and dragging up or down.
     */
    public final int leftIconRes;

    public final int upIconRes;
    /**
     * Always 0 here, so any non-empty list allows swiping.
     */
    public final int minItemCount;
    public final int downIconRes;
    public final int rightIconRes;

    /**
     * The list whose adapter type onSwiped checks.
     */
    public final RecyclerView recyclerView;
    public final SwipeActionListener listener;

    public SwipeActionCallback(@DrawableRes final int rightIconRes,
                               @DrawableRes final int leftIconRes,
                               @DrawableRes final int downIconRes,
                               @DrawableRes final int upIconRes, final RecyclerView recyclerView,
                               final SwipeActionListener listener){
        this.listener = listener;
        this.minItemCount = 0;
        this.recyclerView = recyclerView;
        this.rightIconRes = rightIconRes;
        this.leftIconRes = leftIconRes;
        this.downIconRes = downIconRes;
        this.upIconRes = upIconRes;
    }

    @Override
    public final int getMovementFlags(@NonNull final RecyclerView recyclerView, @NonNull final RecyclerView.ViewHolder viewHolder) {
        // Dragging needs at least two items and the listener's consent; swiping only ever allows
        // RIGHT.
        if(listener != null){
            final RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // A missing adapter counts as zero items, which turns both gestures off.
            final int itemCount = adapter != null ? adapter.getItemCount() : 0;
            final int dragFlags = itemCount > 1 && listener.isDragEnabled() ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
            // Example: RIGHT is 8 and UP|DOWN is 3, so the result is 11 for the idle state, 8 << 8
            // = 2048 for swipe and 3 << 16 = 196608 for drag, 198667 in all.
            final int swipeFlags = itemCount > minItemCount && listener.canSwipe(viewHolder) ? ItemTouchHelper.RIGHT : 0;
            // The listener is told to reset the holder each time flags are queried, before they
            // are returned.
            listener.onItemReset(viewHolder);
            // same layout as makeMovementFlags(dragFlags, swipeFlags)
            return swipeFlags | dragFlags |
                   swipeFlags << 8 |
                   dragFlags << 16;
        }else{
            return 0;
        }
    }


    /**
     * A drag over another item moves the dragged one to that item's position.
     */
    @Override
    public final boolean onMove(@NonNull final RecyclerView recyclerView, @NonNull final RecyclerView.ViewHolder viewHolder, @NonNull final RecyclerView.ViewHolder target) {
        // Both positions are adapter positions at the time of the call; returning true tells
        // ItemTouchHelper the item was moved.
        return listener != null && listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    /**
     * A left swipe resets the item first; every swipe then hands the item on to onItemClear.
     */
    @Override
    public final void onSwiped(@NonNull final RecyclerView.ViewHolder viewHolder, final int direction) {
        if(listener != null){
            // The reset also requires the list's adapter to be a BaseRefreshAdapter.
            if(direction == ItemTouchHelper.LEFT && recyclerView.getAdapter() instanceof BaseRefreshAdapter){
                listener.onItemReset(viewHolder);
            }
            listener.onItemClear(recyclerView, viewHolder);
        }
    }

    @Override
    public final void onChildDraw(@NonNull final Canvas canvas, @NonNull final RecyclerView recyclerView, @NonNull final RecyclerView.ViewHolder viewHolder, final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {
        final View itemView = viewHolder.itemView;
        final Context context = itemView.getContext();
        final Bitmap icon;
        // Start at the item's top edge; each branch below offsets from there.
        float x = 0, y = itemView.getTop();
        if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE){
            // Right swipe puts the icon at the left edge, centred vertically. For example, top
            // 100, height 80 and an icon 24 high give y = 100 + 40 - 12 = 128.
            if(dX > 0){
                icon = StandardUtils.loadDrawableBitmap(context, rightIconRes);
                if(icon != null){
                    x = itemView.getLeft();
                    y += itemView.getHeight() / 2f - icon.getHeight() / 2f;
                }
            }else if(dX < 0){
                icon = StandardUtils.loadDrawableBitmap(context, leftIconRes);
                if(icon != null){
                    // Left swipe puts the icon flush with the right edge.
                    x = itemView.getRight() - icon.getWidth();
                    y += itemView.getHeight() / 2f - icon.getHeight() / 2f;
                }
            }else{
                icon = null;
            }
        }else if(actionState == ItemTouchHelper.ACTION_STATE_DRAG){
            // A downward drag keeps the icon at the top edge; an upward drag moves it to the
            // bottom edge.
            if(dY > 0){
                icon = StandardUtils.loadDrawableBitmap(context, downIconRes);
            }else if(dY < 0){
                icon = StandardUtils.loadDrawableBitmap(context, upIconRes);
                if(icon != null){
                    y += itemView.getHeight() - icon.getHeight();
                }
            }else{
                icon = null;
            }
            if(icon != null){
                // Both drag icons are centred horizontally on the item.
                x = itemView.getLeft() + itemView.getWidth() / 2f - icon.getWidth() / 2f;
            }
        }else{
            icon = null;
        }
        if(icon != null){
            canvas.drawBitmap(icon, x, y, null);
            // The bitmap is recycled right after drawing, so every call loads it anew.
            icon.recycle();
        }

        // lift the active item above all other children, remembering its original elevation
        if(isCurrentlyActive && itemView.getTag(R.id.item_touch_helper_previous_elevation) == null){
            // A non-null tag marks the item as already raised, so this runs once per active item
            // until the tag is cleared. The boxed original elevation is kept in the tag.
            final Float originalElevation = ViewCompat.getElevation(itemView);
            float maxElevation = 0f;
            final int childCount = recyclerView.getChildCount();
            for(int i = 0; i < childCount; i++){
                final View child = recyclerView.getChildAt(i);
                if(child != itemView){
                    final float elevation = ViewCompat.getElevation(child);
                    if(elevation > maxElevation)
                        maxElevation = elevation;
                }
            }
            // Example: other children at 2 and 4 raise the item to 5; with no other children it
            // gets 1.
            ViewCompat.setElevation(itemView, maxElevation + 1f);
            itemView.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
        }
        // The superclass onChildDraw is not called, so the item is translated here by the gesture
        // offsets.
        itemView.setTranslationX(dX);
        itemView.setTranslationY(dY);
    }
}
