package appbar;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.google.android.material.appbar.AppBarLayout;

import app.alias.ColumnAliasHelper;
import app.ads2.CodecUtils;
import tint.TintHelper;
import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * Blends between the default colors of two ColorStateLists as the animator runs and applies the
 * result to the app bar background.
 */
public final class AppBarColorAnimator implements ValueAnimator.AnimatorUpdateListener {

    public final AppBarLayout layout;
    public final ColorStateList startColor;
    public final ColorStateList endColor;
    public final MaterialShapeDrawable backgroundDrawable;
    public final Integer ownerId;

    public AppBarColorAnimator(AppBarLayout layout,
            ColorStateList startColor,
            ColorStateList endColor,
            MaterialShapeDrawable background,
            Integer ownerId
    ) {
        this.layout = layout;
        this.startColor = startColor;
        this.endColor = endColor;
        this.backgroundDrawable = background;
        this.ownerId = ownerId;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // getAnimatedValue must be a Float, so the animator has to animate floats; any other value
        // type throws ClassCastException.
        int newColor = CodecUtils.blendColor(
                (Float)animation.getAnimatedValue(),
                startColor.getDefaultColor(),
                endColor.getDefaultColor());
        ColorStateList newTint = ColorStateList.valueOf(newColor);
        backgroundDrawable.setFillColor(newTint);
        // K0 is tinted only while L0 equals the owner id this animator was created with.
        if (layout.K0 != null &&
                layout.L0 != null &&
                layout.L0.equals(ownerId)) {
            TintHelper.applyTint(layout.K0, newColor);
        }
        if (!layout.G0
                .isEmpty()) {
            for (Object l : layout.G0) {
                ColumnAliasHelper.checkCast(l);
                if (backgroundDrawable.getFillColor() != null) {
                    throw null;
                }
            }
        }
    }
}
