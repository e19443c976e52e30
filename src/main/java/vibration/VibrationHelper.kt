package vibration

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.view.SoundEffectConstants
import androidx.core.content.ContextCompat
import app.chart.touch.ChartView

/**
 * This class manages vibration feedback for user interaction with chart
 */
class VibrationHelper(app: Context) {

	companion object {
		var instance: VibrationHelper? = null
	}

	/**
	 * the device's vibrator or null if the application has no vibration permission
	 */
	private val vibrator: Vibrator? = if (ContextCompat.checkSelfPermission(
			app,
			Manifest.permission.VIBRATE
		) == PackageManager.PERMISSION_GRANTED
	) {
		// API 31+ gets the vibrator through VibratorManager; older versions use the deprecated
		// service.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			(app.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
		} else {
			@Suppress("DEPRECATION")
			app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
		}
	} else {
		null
	}


	/**
	 * time of last vibration
	 */
	private var lastVibrationTime: Long = 0

	fun vibrateFeedback(chart: ChartView?) {
		var duration = 30
		// Repeats within 200 ms of the last actual vibration get a shorter 10 ms pulse instead of
		// 30 ms.
		if (System.currentTimeMillis() - lastVibrationTime <= 200) {
			duration = 10
		}
		vibrate(chart, duration)
	}


	fun vibrate(chart: ChartView?, duration: Int) {
		// Without a vibrator, a click sound on the given chart replaces vibration. With
		// neither a vibrator nor a chart, nothing happens.
		if (null == vibrator) {
			chart?.playSoundEffect(SoundEffectConstants.CLICK)
			return
		}
		val curVibration = System.currentTimeMillis()
		// Needs a gap longer than duration + 10 ms, e.g. over 40 ms for 30 ms. Skipped calls leave
		// lastVibrationTime unchanged.
		if (curVibration - lastVibrationTime > duration + 10) {
			@Suppress("DEPRECATION")
			vibrator.vibrate(duration.toLong())
			lastVibrationTime = curVibration
		}
	}

}
