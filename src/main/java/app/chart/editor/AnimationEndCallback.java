/*
 * Animation listener that waits for an animation to finish and then starts a size animation on the
 * fragment's main symbols card. It uses the item id, item index and animate flag captured at
 * construction, and does nothing on start and repeat events.
 */
package app.chart.editor;

import android.view.animation.Animation;

import app.widgets.ChartUtils;

public final class AnimationEndCallback implements Animation.AnimationListener {

    public final int itemId;
    public final int itemIndex;
    public final ChartToolsFragment frag;
    public final boolean animate;

    public AnimationEndCallback (ChartToolsFragment frag, int itemId, int curItUmpteenth, boolean animate) {
        this.frag = frag;
        this.itemId = itemId;
        this.itemIndex = curItUmpteenth;
        this.animate = animate;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // nothing to do
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ChartUtils.animateSize(this.frag.symbolsMainCard, this.itemId, this.itemIndex, this.animate, null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // nothing to do
    }
}
