/*
 * Publishes the barcodes of one camera frame as outline rectangles, then keeps hit counters for
 * each code across frames and posts them as result view models. Counters older than two seconds
 * are dropped first. Each barcode then updates the first counter with the same format and raw
 * value whose region overlaps it or whose center lies within 50 of it. If no counter matches, the
 * barcode gets a new counter under an indexed key. The counter map comes from the view model and
 * is changed in place, so the order of pruning, merging and reading results matters.
 */
package app.barcode

import android.app.Application
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Region
import androidx.camera.core.ImageProxy
import de.mitalio.conligata.R
import de.mitalio.mdbarcodelib.scanner.CodeScannerActivity
import com.google.mlkit.vision.barcode.common.Barcode
import app.imaging.ImageFrame
import app.util.StandardUtils
import kotlin.math.pow
import kotlin.math.sqrt

suspend fun updateCodeRectangles (barcodes: List<Barcode>, previewSize: ImageFrame,
								 activity: CodeScannerActivity, orientation: ImageProxy) {
	val viewModel = activity.viewModel
	val rectangles = CodeRectangles(previewSize.width, previewSize.height)

	barcodes.forEach {
		// Barcodes without a bounding box or without corner points get no rectangle.
		it.boundingBox?.let { srcRect: Rect ->
			it.cornerPoints?.let { srcPoints: Array<Point> ->
				rectangles.add(CodeRectangle(rectangles, srcRect, srcPoints,
					orientation.imageInfo.rotationDegrees, it.format, it.displayValue))
			}
		}
	}
	viewModel.rectangles.postValue(rectangles)

	viewModel.counters.value?.let { counterMap -> val counters = counterMap as MutableMap<String, BarcodeCounter>
		val permittedCycleDelay = 2000L
		val now = System.currentTimeMillis()
		/*
		 * remove obsolete entries
		 */
		counters.filter {
			now - it.value.firstSeenTime > permittedCycleDelay
		}
		.forEach {
			counters.remove(it.key)
		}
		/*
		 * collect and Merge old and new Codes
		 */
		barcodes.forEach { barcode ->
			val newRegion = StandardUtils.toRegion(barcode)
			/*
			 * collect old of same type and data
			 */
			val sameCodeMap = LinkedHashMap<String, BarcodeCounter>().apply {
				counters.forEach {
					if (it.value.barcode.format == barcode.format
						&& it.value.barcode.rawValue == barcode.rawValue) {
						/*
						 * check location
						 */
						if (!Region(it.value.region).op(newRegion, Region.Op.INTERSECT)) {
							val centerOld = StandardUtils.computeCenter(it.value.barcode)
							val centerNew = StandardUtils.computeCenter(barcode)
							val distance = sqrt((centerNew.x - centerOld.x).toDouble().pow(2.0)
									+ (centerNew.y - centerOld.y).toDouble().pow(2.0)).toFloat()
							// Centers at (0,0) and (30,40) are exactly 50 apart and still match.
							// This return skips only the current counter, not the barcode.
							if (!(distance <= 50f)) return@forEach
						}
						/*
						 * add counters with same data
						 */
						this[it.key] = it.value
					}
				}
			}
			var managed = false
			// Only the first match in iteration order is refreshed, and resetting firstSeenTime
			// keeps it alive for another two seconds.
			sameCodeMap.forEach { (_, newCounter) ->
				/*
				 * attach code and region and update counter state
				 */
				if (!managed) {
					newCounter.barcode = barcode
					newCounter.region = newRegion
					newCounter.hits++
					newCounter.firstSeenTime = System.currentTimeMillis()
					managed = true
				}
			}
			if (!managed) {
				/*
				 * insert new counter
				 */
				val filter = barcode.format
				val data = barcode.rawValue
				/*
				 * collect old of data
				 */
				val sameCounters = LinkedHashMap<String, BarcodeCounter>().apply {
					counters.forEach {
						if (filter == it.value.barcode.format
							&& data == it.value.barcode.rawValue) {
							this[it.key] = it.value
						}
					}
				}
				// The prefix counts existing counters with the same c() and f(). For example, a
				// second copy elsewhere gets "1:256:x". A prefix already in use is skipped.
				var counterIndex = sameCounters.size
				while (counters.containsKey("$counterIndex:$filter:$data")) counterIndex++
				val counterKey = "$counterIndex:$filter:$data"
				var newCounter = counters[counterKey]
				if (null == newCounter) {
					// The id is incremented before it is read inside the lock, so each new counter
					// gets a distinct id one above the previous value.
					val nextId = synchronized(BarcodeCounterMap.lock) {
						BarcodeCounterMap.nextCounterId++
						BarcodeCounterMap.nextCounterId
					}
					newCounter = BarcodeCounter(nextId, barcode, counterIndex)
					counters[counterKey] = newCounter
				}
				newCounter.hits++
			}
		}
		val scanSuccess = viewModel.scanSuccess
		val application = viewModel.getApplication<Application>()
		// Each counter becomes a view model whose fields carry the counter id, the display text, a
		// format label and the hit count as text.
		val results = (counterMap.getResults(true) as List<BarcodeCounter>).map { counter ->
			val result = ResultViewModel(application)
			result.resultList.postValue(counter.counterId)
			result.selectedItems.postValue(counter.barcode.displayValue)
			val labelId = when (counter.barcode.format) {
				1 -> R.string.mdb_lbl_code_128
				2 -> R.string.mdb_lbl_code_39
				4 -> R.string.mdb_lbl_code_93
				8 -> R.string.mdb_lbl_codabar
				16 -> R.string.mdb_lbl_data_matrix
				32 -> R.string.mdb_lbl_ean_13
				64 -> R.string.mdb_lbl_ean_8
				128 -> R.string.mdb_lbl_itf
				256 -> R.string.mdb_lbl_qr_code
				512 -> R.string.mdb_lbl_upc_a
				1024 -> R.string.mdb_lbl_upc_e
				2048 -> R.string.mdb_lbl_pdf417
				4096 -> R.string.mdb_lbl_aztec
				else -> R.string.mdb_lbl_unknown
			}
			result.isLoading.postValue(activity.getString(labelId))
			result.errorMessage.postValue(counter.hits.toString())
			result
		}
		scanSuccess.postValue(results)
	}
}
