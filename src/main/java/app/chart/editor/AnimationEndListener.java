package app.chart.editor;

import android.view.animation.Animation;

import app.widgets.ChartUtils;

/**
 * Class to observe animation events on tool views.
 *
 */
public final class AnimationEndListener implements Animation.AnimationListener
{
    /**
     * Card whose visibility is set once the animation ends.
     */
    public final ChartToolsFragment frag;
    public final boolean showOnEnd;

    /**
     * standard ctor
     *
     * @param frag reference to parent fragment
     * @param show set view visible?
     */
    public AnimationEndListener (ChartToolsFragment frag, boolean show)
    {
        this.frag = frag;
        this.showOnEnd = show;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // nothing to do
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs after the animation, so the card changes only when it is done. No follow-up
        // listener is passed.
        ChartUtils.animateVisibility(this.frag.symbolsAddCard, this.showOnEnd, null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // nothing to do
    }
}
