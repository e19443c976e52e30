package app.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.annotation.NonNull;

/**
 * a simple class used by {@link View#startAnimation(android.view.animation.Animation)}
 * to animate the {@code ViewGroup.LayoutParams} of a {@link View}
 */
public final class ResizeAnimation extends Animation {
    /**
     * 0 means grow, set by the first constructor. 1 means shrink and then hide, set by the second.
     * Any other value behaves like 1.
     */
    public final int mode;
    public final int targetSize;
    public final boolean vertical;
    public final View view;

    /**
     * @param targetSize the target size (width or height, see {@link #vertical}) the view grows to
     * @param vertical   if true, {@link #applyTransformation(float, Transformation)} sets {@link ViewGroup.LayoutParams#height}, else it sets {@link ViewGroup.LayoutParams#width}
     * @param view       the {@link View} whose {@link ViewGroup.LayoutParams} are to be set
     */
    public ResizeAnimation(final int targetSize, final boolean vertical, final @NonNull View view) {
        super();
        this.mode = 0;
        this.targetSize = targetSize;
        this.vertical = vertical;
        this.view = view;
    }

    /**
     * @param view       the {@link View} whose {@link ViewGroup.LayoutParams} width or height (see {@link #vertical}) shrink, after which
     *                   its visibility is set to {@link View#GONE}
     * @param targetSize the initial size (width or height, see {@link #vertical}) the resize animation is starting from
     * @param vertical   if true, {@link #applyTransformation(float, Transformation)} shrinks {@link ViewGroup.LayoutParams#height}, else it shrinks
     *                   {@link ViewGroup.LayoutParams#width}
     */
    public ResizeAnimation(final @NonNull View view, final int targetSize, final boolean vertical) {
        super();
        this.mode = 1;
        this.view = view;
        this.targetSize = targetSize;
        this.vertical = vertical;
    }

    @Override
    public final void applyTransformation(final float interpolatedTime, final Transformation t) {
        switch (mode) {
            case 0: {
                // On the last frame the size becomes WRAP_CONTENT rather than targetSize. Example:
                // with targetSize 200, time 0.5 gives 100.
                final int newSize = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetSize * interpolatedTime);
                final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (vertical) {
                    layoutParams.height = newSize;
                } else {
                    layoutParams.width = newSize;
                }
                // The changed LayoutParams take effect only after a new layout pass.
                view.requestLayout();
                break;
            }
            default:
                // On the last frame the view is set to GONE, and its LayoutParams keep the size
                // from the previous frame.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    // Example: targetSize 200 at time 0.25 gives 200 - 50 = 150. The cast
                    // truncates the part removed, so the remaining size rounds up.
                    final int newSize = targetSize - (int) (targetSize * interpolatedTime);

                    final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    if (vertical) {
                        layoutParams.height = newSize;
                    } else {
                        layoutParams.width = newSize;
                    }
                    view.requestLayout();
                }
                break;
        }

    }
}
