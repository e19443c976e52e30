/*
 * Animation listener that acts only when an animation ends. Type 0 makes the view visible and
 * expands the layout; any other type sets the view to GONE and collapses the layout.
 */
package app.export2;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import app.widgets.ChartUtils;

public final class CollapseAnimationListener implements Animation.AnimationListener {
    public final int type;
    public final View view;
    public final LinearLayout layout;

    public CollapseAnimationListener(View view, LinearLayout layout, int type) {
        this.type = type;
        this.view = view;
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Do nothing.
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do nothing.
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Visibility changes only after the animation finishes, so the view keeps its old state
        // while the animation plays.
        switch (type) {
            case 0:
                view.setVisibility(View.VISIBLE);
                ChartUtils.expand(layout, -1);
                return;
            default:
                view.setVisibility(View.GONE);
                ChartUtils.collapse(layout);
                return;
        }
    }
}
