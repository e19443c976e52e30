package de.mitalio.conligata.gui.controls.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import listeners.VisibilityListener;

public final class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
    public ScrollAwareFABBehavior() {
        super();
    }

    /**
     * <p>
     * Initialize the behavior from layout attributes.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Defines whether the interactions should be reported
    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int axes, int type) {
        // Only a purely vertical axes mask returns true; a mask with both horizontal and vertical
        // bits does not.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    /**
     * A positive dyConsumed hides the button only while it is visible, a negative one shows it only
     * while it is not, and zero does neither.
     */
    @Override
    public final void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        FloatingActionButton floatingActionButton = child;
        if (dyConsumed > 0 && floatingActionButton.getVisibility() == View.VISIBLE) {
            floatingActionButton.hide(new VisibilityListener());
        } else if (dyConsumed < 0 && floatingActionButton.getVisibility() != View.VISIBLE) {
            floatingActionButton.show();
        }
    }
}
