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
    public final boolean u(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
        // Only a purely vertical axes mask returns true; a mask with both horizontal and vertical
        // bits does not.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    /**
     * The target must be a FloatingActionButton or the cast throws. A positive dxConsumed calls d
     * only while the button is visible, a negative one calls f only while it is not, and zero does
     * neither.
     */
    @Override
    public final void p(View target, int dxConsumed) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) target;
        if (dxConsumed > 0 && floatingActionButton.getVisibility() == View.VISIBLE) {
            floatingActionButton.d(new VisibilityListener(), true);
        } else if (dxConsumed < 0 && floatingActionButton.getVisibility() != View.VISIBLE) {
            floatingActionButton.f(true);
        }
    }
}
