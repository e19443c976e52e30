/*
 * Horizontal scroll view that handles and intercepts touches only when its first child is wider
 * than the room inside its padding. Otherwise both touch methods return false.
 */
package de.mitalio.conligata.gui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public final class ChartHorizontalScrollView extends HorizontalScrollView
{
	public ChartHorizontalScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev)
	{
		View child = getChildAt(0);
		if (child != null) {
			int chartWidth = child.getWidth();
			int instrumentsWidth = getWidth();
			// For example, a width of 300 with 10 padding on each side fits a 280-wide child,
			// because 300 < 300 is false, so touches pass on. A 400-wide child gives 300 < 420,
			// and the view scrolls.
			if (instrumentsWidth < getPaddingLeft() + chartWidth + getPaddingRight()) {
				return super.onInterceptTouchEvent(ev);
			}
		}

		// With no child, the view never takes touches.
		return false;
	}
	@Override
	public final boolean onTouchEvent(MotionEvent ev)
	{
		View	child = getChildAt(0);
		if (child != null) {
			int chartWidth = child.getWidth();
			int instrumentsWidth = getWidth();
			if (instrumentsWidth < getPaddingLeft() + chartWidth + getPaddingRight()) {
				return super.onTouchEvent(ev);
			}
		}
		return false;
	}

}
