/*
 * Computes and applies crop-frame edge positions for a touch on one of nine handles. The
 * constructor derives size limits from a CropConfig and stores in offset the distance between the
 * touched corner, edge or frame centre and the first touch point. Each adjust method takes one
 * edge's proposed coordinate and damps any overshoot past the view or the bounds, adding part of
 * that overshoot to offset. It then clamps the coordinate to the size limits and, when an aspect
 * ratio is given, to sizes whose derived other dimension fits, and writes it into the frame. The
 * static clamp methods reshape a rect to an aspect ratio around its centre and slide it back
 * inside a bounds rect.
 */
package app.crop;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Moves an edge, a corner or the whole of a crop frame towards a touch point.
 */
public final class CropHandle
{
	private static final Matrix mMatrix = new Matrix();

	/**
	 * Distance from the first touch to the grabbed corner, edge or frame centre; the adjust
	 * methods also change it when an event runs past the view or the bounds.
	 */
	public final PointF offset = new PointF();

	/**
	 * Size limits in frame coordinates, each the stricter of the window limit and the result limit
	 * divided by its scale factor.
	 */
	public final float minWidth;
	public final float minHeight;
	public final float maxWidth;
	public final float maxHeight;

	/**
	 * Handle code from 1 to 9, as listed in the constructor's switch.
	 */
	public final int handle;

	public CropHandle(int handle, CropConfig config, final float touchX, final float touchY)
	{
		this.handle = handle;

		// Example: minWindowWidth 40, minResultWidth 100 and scaleFactorWidth 2 give max(40, 50) =
		// 50, so here the result limit wins.
		minWidth = Math.max(config.minWindowWidth, (config.minResultWidth / config.scaleFactorWidth));
		minHeight = Math.max(config.minWindowHeight, (config.minResultHeight / config.scaleFactorHeight));
		maxWidth = Math.min(config.maxWindowWidth, (config.maxResultWidth / config.scaleFactorWidth));
		maxHeight = Math.min(config.maxWindowHeight, (config.maxResultHeight / config.scaleFactorHeight));

		final RectF cr = config.getRect();
		// 0 stands for a missing handle type
		if (handle == 0)
			throw new NullPointerException();
		float offsetX = 0f;
		float offsetY = 0f;
		// Axes the handle does not move keep an offset of 0, and a code above 9 leaves both at 0.
		// Example: a left edge at 100 touched at x 110 gives offsetX -10.
		switch (handle)
		{
			case 1: // top left
				offsetX = cr.left - touchX;
				offsetY = cr.top - touchY;
				break;
			case 2: // top right
				offsetX = cr.right - touchX;
				offsetY = cr.top - touchY;
				break;
			case 3: // bottom left
				offsetX = cr.left - touchX;
				offsetY = cr.bottom - touchY;
				break;
			case 4: // bottom right
				offsetX = cr.right - touchX;
				offsetY = cr.bottom - touchY;
				break;
			case 5: // left
				offsetX = cr.left - touchX;
				offsetY = 0;
				break;
			case 6: // top
				offsetX = 0;
				offsetY = cr.top - touchY;
				break;
			case 7: // right
				offsetX = cr.right - touchX;
				offsetY = 0;
				break;
			case 8: // bottom
				offsetX = 0;
				offsetY = cr.bottom - touchY;
				break;
			case 9: // whole frame
				offsetX = cr.centerX() - touchX;
				offsetY = cr.centerY() - touchY;
				break;
		}

		this.offset.x = offsetX;
		this.offset.y = offsetY;
	}

	/**
	 * Sets frame.left from eventX, measuring widths from the fixed right edge. The top and bottom
	 * flags choose which vertical side the ratio-derived height is checked against; with both set,
	 * the height must fit the whole bounds height.
	 */
	public final void adjustLeft(final RectF frame, final float eventX, final RectF boundsArea, final float minDist,
	                        final float aRatio, final boolean top, final boolean bottom)
	{
		float coefOfRes1 = 1.05f;
		float coefOfRes2 = 1.1f;

		float adjEventX = eventX;
		// Past the view's left edge the coordinate is divided by 1.05 and offset.x grows by the
		// damped overshoot over 1.1. Example: eventX -21 becomes -20 and offset.x rises by about
		// 18.2.
		if (adjEventX < 0)
		{
			adjEventX /= coefOfRes1;
			offset.x -= (adjEventX / coefOfRes2);
		}

		// Beyond the bounds, offset.x is raised by half of the overshoot past boundsArea.left.
		if (adjEventX < boundsArea.left)
			offset.x -= ((adjEventX - boundsArea.left) / 2f);

		// Within minDist of the bounds edge, or past it, the edge snaps onto boundsArea.left.
		if (adjEventX - boundsArea.left < minDist)
			adjEventX = boundsArea.left;

		// Example: right 300 and minWidth 50 keep the left edge at or below 250.
		if (frame.right - adjEventX < minWidth)
			adjEventX = frame.right - minWidth;

		final float rectWidth = frame.right - adjEventX;
		if (rectWidth > maxWidth)
			adjEventX = frame.right - maxWidth;

		// Repeated because the width clamps can move the edge back near or past the bound.
		if (adjEventX - boundsArea.left < minDist)
			adjEventX = boundsArea.left;

		// With a ratio, height is width / aRatio. Example: ratio 2, right 300 and left 100 give
		// height 100; with minHeight 120 the left edge moves to max(bounds.left, 300 - 240) = 60.
		if (aRatio > 0f)
		{
			float width = frame.right - adjEventX;
			float height = width / aRatio;
			if (height < minHeight)
			{
				adjEventX = Math.max(boundsArea.left, frame.right - minHeight * aRatio);
				width = frame.right - adjEventX;
				height = width / aRatio;
			}

			if (height > maxHeight)
			{
				adjEventX = Math.max(boundsArea.left, frame.right - maxHeight * aRatio);
				width = frame.right - adjEventX;
				height = width / aRatio;
			}

			// Limits the width so the derived height fits between the top and bottom of the
			// bounds.
			if (top && bottom)
				adjEventX = Math.max(adjEventX, Math.max(boundsArea.left, frame.right - boundsArea.height() * aRatio));
			else if (top)
			{
				// A height that would put the top above the bounds is cut to the room between
				// frame.bottom and boundsArea.top.
				if (frame.bottom - height < boundsArea.top)
				{
					adjEventX = Math.max(boundsArea.left, frame.right - (frame.bottom - boundsArea.top) * aRatio);
					width = frame.right - adjEventX;
					height = width / aRatio;
				}
			}
			else if (bottom)
			{
				// Likewise the bottom may not pass boundsArea.bottom; Math.max keeps the narrower
				// of the two widths.
				if (frame.top + height > boundsArea.bottom)
					adjEventX = Math.max(adjEventX, Math.max(boundsArea.left, frame.right - (boundsArea.bottom - frame.top) * aRatio));
			}
		}
		frame.left = adjEventX;
	}

	/**
	 * Mirrors adjustLeft on the vertical axis. It sets frame.top from eventY, clamps the height
	 * from the fixed bottom edge and, with a ratio, derives width = height * aRatio, checked
	 * against the bounds side named by left and right.
	 */
	public final void adjustTop(final RectF frame, final float eventY, final RectF boundsArea, final float minDist,
	                       final float aRatio, final boolean left, final boolean right)
	{
		float coefOfRes1 = 1.05f;
		float coefOfRes2 = 1.1f;

		float adjEventY = eventY;
		// Same damping as in adjustLeft, applied to offset.y.
		if (adjEventY < 0)
		{
			adjEventY /= coefOfRes1;
			offset.y -= (adjEventY / coefOfRes2);
		}

		if (adjEventY < boundsArea.top)
			offset.y -= ((adjEventY - boundsArea.top) / 2f);

		if (adjEventY - boundsArea.top < minDist)
			adjEventY = boundsArea.top;

		if (frame.bottom - adjEventY < minHeight)
			adjEventY = frame.bottom - minHeight;

		final float rectHeight = frame.bottom - adjEventY;
		if (rectHeight > maxHeight)
			adjEventY = frame.bottom - maxHeight;

		if (adjEventY - boundsArea.top < minDist)
			adjEventY = boundsArea.top;

		if (aRatio > 0f)
		{
			float height = frame.bottom - adjEventY;
			float width = height * aRatio;
			if (width < minWidth)
			{
				adjEventY = Math.max(boundsArea.top, frame.bottom - minWidth / aRatio);
				height = frame.bottom - adjEventY;
				width = height * aRatio;
			}

			if (width > maxWidth)
			{
				adjEventY = Math.max(boundsArea.top, frame.bottom - maxWidth / aRatio);
				height = frame.bottom - adjEventY;
				width = height * aRatio;
			}

			// Example: ratio 2 and a bounds width of 400 allow a height of at most 200 above
			// frame.bottom.
			if (left && right)
				adjEventY = Math.max(adjEventY, Math.max(boundsArea.top, frame.bottom - boundsArea.width() / aRatio));
			else if (left)
			{
				if (frame.right - width < boundsArea.left)
				{
					adjEventY = Math.max(boundsArea.top, frame.bottom - (frame.right - boundsArea.left) / aRatio);
					height = frame.bottom - adjEventY;
					width = height * aRatio;
				}
			}
			else if (right)
			{
				if (frame.left + width > boundsArea.right)
					adjEventY = Math.max(adjEventY, Math.max(boundsArea.top, frame.bottom - (boundsArea.right - frame.left) / aRatio));
			}
		}

		frame.top = adjEventY;
	}

	/**
	 * Sets frame.right from eventX, measuring widths from the fixed left edge; viewWidth marks
	 * where overshoot damping starts.
	 */
	public final void adjustRight(final RectF frame, final float eventX, final RectF boundsArea, final int viewWidth,
	                         final float minDist, final float aRatio, final boolean top, final boolean bottom)
	{
		float coefOfRes1 = 1.05f;
		float coefOfRes2 = 1.1f;

		float adjEventX = eventX;
		// Example: viewWidth 1000 and eventX 1021 give 1020, and offset.x falls by 20 / 1.1, about
		// 18.2; overshoot past boundsArea.right lowers it by a further half.
		if (adjEventX > viewWidth)
		{
			adjEventX = viewWidth + (adjEventX - viewWidth) / coefOfRes1;
			offset.x -= ((adjEventX - viewWidth) / coefOfRes2);
		}

		if (adjEventX > boundsArea.right)
			offset.x -= ((adjEventX - boundsArea.right) / 2f);

		// Within minDist of the bounds edge, or past it, the edge snaps onto boundsArea.right.
		if (boundsArea.right - adjEventX < minDist)
			adjEventX = boundsArea.right;

		if (adjEventX - frame.left < minWidth)
			adjEventX = frame.left + minWidth;

		final float rectWidth = adjEventX - frame.left;
		if (rectWidth > maxWidth)
			adjEventX = frame.left + maxWidth;

		if (boundsArea.right - adjEventX < minDist)
			adjEventX = boundsArea.right;

		if (aRatio > 0f)
		{
			float width = adjEventX - frame.left;
			float height = width / aRatio;
			if (height < minHeight)
			{
				adjEventX = Math.min(boundsArea.right, frame.left + minHeight * aRatio);
				width = adjEventX - frame.left;
				height = width / aRatio;
			}

			if (height > maxHeight)
			{
				adjEventX = Math.min(boundsArea.right, frame.left + maxHeight * aRatio);
				width = adjEventX - frame.left;
				height = width / aRatio;
			}

			// Math.min keeps the narrower width, so the derived height fits the bounds height.
			if (top && bottom)
				adjEventX = Math.min(adjEventX, Math.min(boundsArea.right, frame.left + boundsArea.height() * aRatio));
			else if (top)
			{
				if (frame.bottom - height < boundsArea.top)
				{
					adjEventX = Math.min(boundsArea.right, frame.left + (frame.bottom - boundsArea.top) * aRatio);
					width = adjEventX - frame.left;
					height = width / aRatio;
				}
			}
			else if (bottom)
			{
				if (frame.top + height > boundsArea.bottom)
					adjEventX = Math.min(adjEventX, Math.min(boundsArea.right, frame.left + (boundsArea.bottom - frame.top) * aRatio));
			}
		}
		frame.right = adjEventX;
	}

	/**
	 * Sets frame.bottom from eventY the way adjustRight sets frame.right. editSlop takes the role
	 * of viewWidth as the point where damping starts, and heights are measured from the fixed top
	 * edge.
	 */
	public final void adjustBottom(final RectF frame, final float eventY, final RectF boundsArea, final int editSlop,
	                          final float minDist, final float aRatio, final boolean left, final boolean right)
	{
		float coefOfRes1 = 1.05f;
		float coefOfRes2 = 1.1f;

		float adjEventY = eventY;
		// Overshoot past editSlop is divided by 1.05, and offset.y is lowered by the damped
		// overshoot over 1.1.
		if (adjEventY > editSlop)
		{
			adjEventY = editSlop + (adjEventY - editSlop) / coefOfRes1;
			offset.y -= ((adjEventY - editSlop) / coefOfRes2);
		}

		if (adjEventY > boundsArea.bottom)
			offset.y -= ((adjEventY - boundsArea.bottom) / 2f);

		if (boundsArea.bottom - adjEventY < minDist)
			adjEventY = boundsArea.bottom;

		if (adjEventY - frame.top < minHeight)
			adjEventY = frame.top + minHeight;

		final float rectHeight = adjEventY - frame.top;
		if (rectHeight > maxHeight)
			adjEventY = frame.top + maxHeight;

		if (boundsArea.bottom - adjEventY < minDist)
			adjEventY = boundsArea.bottom;

		if (aRatio > 0f)
		{
			float height = adjEventY - frame.top;
			float width = height * aRatio;
			if (width < minWidth)
			{
				adjEventY = Math.min(boundsArea.bottom, frame.top + minWidth / aRatio);
				height = adjEventY - frame.top;
				width = height * aRatio;
			}

			if (width > maxWidth)
			{
				adjEventY = Math.min(boundsArea.bottom, frame.top + maxWidth / aRatio);
				height = adjEventY - frame.top;
				width = height * aRatio;
			}

			if (left && right)
				adjEventY = Math.min(adjEventY, Math.min(boundsArea.bottom, frame.top + boundsArea.width() / aRatio));
			else if (left)
			{
				if (frame.right - width < boundsArea.left)
				{
					adjEventY = Math.min(boundsArea.bottom, frame.top + (frame.right - boundsArea.left) / aRatio);
					height = adjEventY - frame.top;
					width = height * aRatio;
				}
			}
			else if (right)
			{
				if (frame.left + width > boundsArea.right)
					adjEventY = Math.min(adjEventY, Math.min(boundsArea.bottom, frame.top + (boundsArea.right - frame.left) / aRatio));
			}
		}
		frame.bottom = adjEventY;
	}

	/**
	 * Insets the rect equally on both sides so its width becomes height * aspectRatio, keeping its
	 * centre; a negative inset widens it. Example: 300 by 100 at ratio 2 gives an inset of 50 and
	 * a width of 200.
	 */
	public static void clampHorizontal(final RectF rectResize, final RectF r, final float aspectRatio)
	{
		float frameInset = (rectResize.width() - (rectResize.height() * aspectRatio)) / 2.f;
		rectResize.inset(frameInset, 0);

		// Then slides it inside r horizontally; if it is wider than r, the right-edge shift runs
		// last and wins.
		if (rectResize.left < r.left)
			rectResize.offset(r.left - rectResize.left, 0);

		if (rectResize.right > r.right)
			rectResize.offset(r.right - rectResize.right, 0);
	}

	/**
	 * Same as clampHorizontal on the other axis: height becomes width / aspectRatio and the rect
	 * slides inside r vertically.
	 */
	public static void clampVertical(final RectF rectResize, final RectF r, final float aspectRatio)
	{
		float frameInset = (rectResize.height() - (rectResize.width() / aspectRatio)) / 2.f;
		rectResize.inset(0, frameInset);

		if (rectResize.top < r.top)
			rectResize.offset(0, r.top - rectResize.top);

		if (rectResize.bottom > r.bottom)
			rectResize.offset(0, r.bottom - rectResize.bottom);
	}
}
