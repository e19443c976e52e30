/*
 * Blends the app bar background between two colors as a ValueAnimator runs, and on every frame
 * pushes the blended color to the shape drawable's fill, to the status bar foreground when it
 * belongs to this animator's owner, and to each lift-on-scroll listener. The animator's animated
 * value must be a Float, and only the default colors of the two ColorStateLists take part, so any
 * per-state colors are ignored.
 */
package appbar;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.google.android.material.appbar.AppBarLayout;

import app.alias.ColumnAliasHelper;
import app.ads2.CodecUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import com.google.android.material.shape.MaterialShapeDrawable;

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
        int newColor = CodecUtils.blendColor(
                (Float)animation.getAnimatedValue(),
                startColor.getDefaultColor(),
                endColor.getDefaultColor());
        ColorStateList newTint = ColorStateList.valueOf(newColor);
        // The fill is set before the listener loop because the loop reads the color back from the
        // drawable, so listeners see this frame's color.
        backgroundDrawable.setFillColor(newTint);
        // statusBarForeground is tinted only while statusBarForegroundOriginalColor equals the owner id this animator was created with.
        if (layout.statusBarForeground != null &&
                layout.statusBarForegroundOriginalColor != null &&
                layout.statusBarForegroundOriginalColor.equals(ownerId)) {
            DrawableCompat.setTint(layout.statusBarForeground, newColor);
        }
        if (!layout.liftOnScrollListeners
                .isEmpty()) {
            for (Object l : layout.liftOnScrollListeners) {
                ColumnAliasHelper.checkCast(l);
                // Each listener receives 0 as its first argument and the fill's default color,
                // which is read back from the drawable rather than taken from newColor.
                if (backgroundDrawable.getFillColor() != null) {
                    ((AppBarLayout.LiftOnScrollListener) l).onUpdate(0, backgroundDrawable.getFillColor().getDefaultColor());
                }
            }
        }
    }
}
