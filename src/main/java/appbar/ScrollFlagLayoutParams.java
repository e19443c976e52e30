package appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import app.core.ScrollInterpolator;

/**
 * {@code LinearLayout.LayoutParams} that also carry scroll flags, a scroll
 * behavior and an {@link Interpolator}.
 */
public final class ScrollFlagLayoutParams extends LinearLayout.LayoutParams {

  /** Scroll flags of the child. */
  public int scrollFlags = 0;

  public ScrollInterpolator scrollBehavior;

  public Interpolator interpolator;

  /**
   * Every constructor leaves scrollFlags at 0 and scrollBehavior and interpolator null.
   */
  public ScrollFlagLayoutParams(int width, int height) {
    super(width, height);
  }

  public ScrollFlagLayoutParams(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * The copy constructors copy only the inherited fields, never the three scroll fields.
   */
  public ScrollFlagLayoutParams(ViewGroup.LayoutParams p) {
    super(p);
  }

  public ScrollFlagLayoutParams(LinearLayout.LayoutParams source) {
    super(source);
  }

  public ScrollFlagLayoutParams(ViewGroup.MarginLayoutParams source) {
    super(source);
  }

}
