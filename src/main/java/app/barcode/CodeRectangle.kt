/*
 * Holds one detected code's bounding box, corner points and rotation, and turns the corners into a
 * closed outline whose coordinates are scaled to the frame. frameSize is fixed at construction
 * from the parent's image size, with width and height swapped for rotations of 90 or 270 degrees.
 * computeFloatPoints reads frameSize together with the multipliers and caches its output in
 * mappedPoints. Equality compares the points array by content, and the multipliers and
 * mappedPoints play no part in it.
 */
package app.barcode

import android.graphics.Point
import android.graphics.Rect
import android.util.SizeF

data class CodeRectangle (val parent: CodeRectangles, val srcRect: Rect, val srcPoints: Array<Point>,
						  val rotationDegrees: Int, val codeType: Int, val text: String?) {
	/**
	 * For a 640x480 image rotated 90 degrees, frameSize is 480 wide and 640 high.
	 */
	val frameSize =
		if (rotationDegrees == 90 || rotationDegrees == 270)
			SizeF((parent.imageHeight).toFloat(), (parent.imageWidth).toFloat())
		else
			SizeF((parent.imageWidth).toFloat(), (parent.imageHeight).toFloat())
	val xScale = 1
	val yScale = 1
	var xMultiplier = 1
	var yMultiplier = 1
	var mappedPoints : FloatArray? = null

	/**
	 * Each point starts a segment to the next point, and the last point closes back to the first,
	 * so four corners give 16 floats. With multiplier 1 and a frame width of 480, an x of 240
	 * becomes 0.5. With no points the result is an empty array.
	 */
	fun computeFloatPoints () = srcPoints.run {
		val mappedPoints = FloatArray(size * 4) { 0f }

		val lastIndex = size - 1
		forEachIndexed { index, point ->
			val nextPoint = when {
				index < lastIndex -> this[index + 1]
				else -> this[0]
			}
			val offset = index * 4
			mappedPoints[offset + 0] = (point.x * xMultiplier).toFloat() / frameSize.width
			mappedPoints[offset + 1] = (point.y * yMultiplier).toFloat() / frameSize.height
			mappedPoints[offset + 2] = (nextPoint.x * xMultiplier).toFloat() / frameSize.width
			mappedPoints[offset + 3] = (nextPoint.y * yMultiplier).toFloat() / frameSize.height
		}
		this@CodeRectangle.mappedPoints = mappedPoints
		mappedPoints
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as CodeRectangle

		if (parent != other.parent) return false
		if (srcRect != other.srcRect) return false
		if (!srcPoints.contentEquals(other.srcPoints)) return false
		if (rotationDegrees != other.rotationDegrees) return false
		if (codeType != other.codeType) return false
		if (text != other.text) return false
		if (xScale != other.xScale) return false
		if (yScale != other.yScale) return false

		return true
	}

	override fun hashCode(): Int {
		var result = parent.hashCode()
		result = 31 * result + srcRect.hashCode()
		result = 31 * result + srcPoints.contentHashCode()
		result = 31 * result + rotationDegrees
		result = 31 * result + codeType
		result = 31 * result + (text?.hashCode() ?: 0)
		result = 31 * result + xScale
		result = 31 * result + yScale
		return 31 * result
	}
}
