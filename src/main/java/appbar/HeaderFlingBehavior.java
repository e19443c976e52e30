package appbar;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.Reference;

/** Behavior that lets a header be dragged and flung by touch. */
public abstract class HeaderFlingBehavior extends ChartGestureHandler {

    /* Id of the pointer being tracked, INVALID_ACTIVE_POINTER if none */
    public int activePointerId;
    /* Marks that no pointer is being tracked */
    private static final int INVALID_ACTIVE_POINTER = -1;
    /* Touch slop, read from ViewConfiguration while negative */
    public int touchSlop = -1;

    /* VelocityTracker for flings */
    public VelocityTracker velocityTracker;
    /* A runnable passed to postOnAnimation for scrolling */
    public Runnable flingRunnable;
    /* This tracks the scrolling with the Y coordinate of your finger or pointer */
    public int lastTouchY;
    /* OverScroller instance used for flinging */
    public OverScroller scroller;
    /* Whether a drag on the header is in progress */
    public boolean isDragging;

    public HeaderFlingBehavior() {}

    public HeaderFlingBehavior(int i) {
        super(i);
    }

    /**
     * Intercepts a move beyond the touch slop while dragging. On a down event a
     * drag starts when the touch is on the header and the scrolling view, if
     * any, is shown and cannot scroll further up.
     */
    @Override
    public final boolean onInterceptTouchEvent(
            CoordinatorLayout parent, View child, MotionEvent ev) {
        // Read lazily because a Context is only available from the parent; once nonnegative, the
        // value is reused.
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext())
              .getScaledTouchSlop();
        }

            // Only moves of a drag already started on a down event are intercepted, and only once
            // they exceed the slop.
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isDragging) {
                if (activePointerId == INVALID_ACTIVE_POINTER) {
                    return false;
                }

                final int pointerIndex = ev.findPointerIndex(activePointerId);
                // The tracked pointer may be missing from this event, for example after it lifted;
                // then nothing is intercepted.
                if (pointerIndex == -1) {
                    return false;
                }

                final int y = (int)ev.getY(pointerIndex);
                final int yDiff = Math.abs(y - lastTouchY);
                // lastTouchY moves to the intercepting position, e.g. 130 after 100 with slop 16
                // intercepts and stores 130, so scrolling starts from here.
                if (yDiff > touchSlop) {
                    lastTouchY = y;
                    return true;
                }
            }

            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Cleared first so a down that starts no drag leaves no stale pointer.
                activePointerId = INVALID_ACTIVE_POINTER;

                final int x = (int)ev.getX();
                final int y = (int)ev.getY();

                // Assumes this is an AppBarLayout.BaseBehavior on an AppBarLayout; anything else
                // throws ClassCastException.
                AppBarLayout.BaseBehavior scripts = (AppBarLayout.BaseBehavior)this;
                AppBarLayout a = (AppBarLayout)child;
                Reference translateView = scripts.lastNestedScrollingChildRef;
                boolean blocked = false;
                // With no reference nothing blocks; once one is set, a cleared, hidden or
                // upward-scrollable view blocks the drag.
                if (translateView != null) {
                    View scrollingChild = (View)translateView.get();
                    blocked = scrollingChild == null ||
                      !scrollingChild.isShown() ||
                      scrollingChild.canScrollVertically(-1);
                }

                // Only drag when no scrolling view prevents it and the touch is on the header
                isDragging =
                  !blocked &&
                    parent.isPointInChildBounds(child,x,y);

            if (isDragging) {
                // We'll handle any drags starting here
                lastTouchY = y;
                // On a down event the only pointer is at index 0.
                activePointerId = ev.getPointerId(0);

                // Make sure we have a new nonnull velocity tracker
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }

                // Stop a running fling so the header can be dragged right away
                if (scroller != null && !scroller.isFinished()) {
                    scroller.abortAnimation();
                    // This is the only path that intercepts a down event; otherwise the drag is
                    // taken over on a later move.
                    return true;
                }
            }
            }

            // Keep velocity tracking movements for flings
            if (velocityTracker != null) {
                velocityTracker.addMovement(ev);
            }

        return false;
    }

    /**
     * Scrolls the header while dragging and flings it on release. Returns true
     * while dragging or when an up event was handled with a velocity tracker.
     */
    @Override
    public final boolean onTouchEvent(
            CoordinatorLayout parent, View child, MotionEvent ev) {
        // Set only when an up event finds a velocity tracker; the return value also reports an
        // ongoing drag.
        boolean independentScrolling = false;



            // Figure out which action was pressed
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // A lost pointer ends this move without touching lastTouchY.
                    final int activePointerIndex = ev.findPointerIndex(activePointerId);
                    if (activePointerIndex == -1) {
                        return false;
                    }

                    // Calculate our Y-delta
                    int cy = (int)ev.getY(activePointerIndex);
                    // dy is positive when the finger moves up, e.g. lastTouchY 200 and cy 180 give
                    // dy 20 and an offset 20 lower.
                    int dy = lastTouchY - cy;
                    lastTouchY = cy;

                    // Scroll the child, passing in how much to scroll as well
                    AppBarLayout a = (AppBarLayout)child;
                    // Drags range from minus the down nested range plus the top inset to 0, e.g.
                    // range 300 and inset 24 give -276 to 0.
                    final int scrollMin = -a.getDownNestedScrollRange() + a.getTopInset();
                    scrollAndClamp(parent, child, getTopOffset() - dy, scrollMin, 0);
                    break;

                case MotionEvent.ACTION_UP:
                    // Record the last event and compute our y velocity
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                        // Units of 1000 give pixels per second, the unit OverScroller.fling works
                        // in.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float yvel = velocityTracker.getYVelocity(activePointerId);

                        independentScrolling = true;
                        a = (AppBarLayout)child;

                        // Flings are bounded by the total scroll range, unlike drags, which use
                        // the down nested range and top inset.
                        final int minOffset = -a.getTotalScrollRange();

                                // Stop any previous fling
                                if (flingRunnable != null) {
                                    // Removing the pending runnable keeps two flings from driving
                                    // the header at once.
                                    child.removeCallbacks(flingRunnable);
                                    flingRunnable = null;
                                }

                                if (scroller == null) {
                                    scroller = new OverScroller(child.getContext());
                                }

                                // Only the vertical axis moves: x and its bounds are 0, y runs
                                // from minOffset to 0.
                                scroller.fling(
                                        // Current left
                                        0,
                                        // Current top
                                        getCurrentOffset(),
                                        // Velocity...
                                        0,
                                        Math.round(yvel),

                                        // Horizontal bounds
                                        0,
                                        0,

                                        // Vertical bounds
                                        minOffset,
                                        0
                                );

                                // When the scroller reports no further movement, the header is
                                // settled at once instead of posting animation frames.
                                if (scroller.computeScrollOffset()) {
                                    // Kept in flingRunnable so the next up can remove it before
                                    // starting another fling.
                                    flingRunnable = new com.google.android.material.appbar.HeaderBehavior.FlingRunnable(parent, child);
                                    child.postOnAnimation(flingRunnable);
                                } else {
                                    ((AppBarLayout.BaseBehavior)this).snapToChildIfNeeded(parent, a);

                                    if (a.isLiftOnScroll()) {
                                        a.setLiftedState(a.shouldLift(((AppBarLayout.BaseBehavior)this).findFirstScrollingChild(parent)));
                                    }
                                }

                        // Reset our velocityTracker
                        velocityTracker.recycle();
                        // The tracker is released after every up; the next down obtains a new one.
                        velocityTracker = null;
                    }

                    // Drag state is cleared after every up, with or without a tracker.
                    isDragging = false;
                    activePointerId = INVALID_ACTIVE_POINTER;
                    break;

                case MotionEvent.ACTION_CANCEL: {
                    // A cancel ends the gesture without any fling.
                    independentScrolling = false;
                    isDragging = false;
                    activePointerId = INVALID_ACTIVE_POINTER;
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP:
                    independentScrolling = false;

                    // We're now interested in a new pointer, let's move to that one
                    final int newIndex = ev.getActionIndex() == 0 ? 1 : 0;
                    // The remaining pointer takes over, index 1 if index 0 lifted and index 0
                    // otherwise; its y is rounded by adding 0.5 before truncation, e.g. 120.6
                    // becomes 121.
                    activePointerId = ev.getPointerId(newIndex);

                    // Pull the new Y coordinate for sliding down
                    lastTouchY = (int)(ev.getY(newIndex) + 0.5F);
                    break;

                default: independentScrolling = false;
            }


        // Keep tracking the touch as it happens
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }

        return independentScrolling || isDragging;
    }

    /**
     * Subclasses implement this to provide their scroll logic.
     *
     * @param coordinatorLayout The parent.
     * @param header The child.
     * @param newOffset The offset to scroll to.
     * @param minOffset The minimum acceptable offset.
     * @param maxOffset The maximum acceptable offset.
     */
    public abstract int scrollAndClamp(
            CoordinatorLayout coordinatorLayout,
            View header,
            int newOffset,
            int minOffset,
            int maxOffset
    );

    /** @return The child's current top offset. */
    public abstract int getTopOffset();



    /**
     * Passes Integer.MIN_VALUE and Integer.MAX_VALUE as bounds, so any offset is accepted unless
     * scrollAndClamp limits it further.
     */
    public final void scrollUnlimited(
            CoordinatorLayout coordinatorLayout,
            View child,
            int newOffset) {
        scrollAndClamp(
                coordinatorLayout,
                child,
                newOffset,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE
        );
    }


}
