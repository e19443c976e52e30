/*
 * Responds to a finished legend load by starting ChartTextsLoader for the one stored chart id in
 * mode 1. It passes a ChartDataResultHandler that carries the activity, the loaded legends, the
 * chart and the callback on to the next step.
 */
package app.share

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.chart.Chart
import app.legend.LongKeyListMap
import app.legend.ResultListener
import app.task2.ChartTextsLoader
import de.mitalio.conligata.gui.activities.BaseActivity

class LegendUpdateCallback(activity: FragmentActivity?, id: Long?, name: Chart?, target: ContainerCreatedCallback?) :
    ResultListener {
    private val activity: Activity?
    private val chartId: Long?
    private val chart: Chart?
    private val mode = 1
    val callback: ContainerCreatedCallback?


    init {
        this.activity = activity
        this.chartId = id
        this.chart = name
        this.callback = target
    }

    override fun onResult(legendContainerList: LongKeyListMap) {
        val ids: Array<Long?> = arrayOf(chartId)
        // The activity must be a BaseActivity, or this cast throws.
        ChartTextsLoader(
            activity as BaseActivity, mode,
            ChartDataResultHandler(
                this.activity, legendContainerList, chartId, chart, callback
            )
        ).execute(*ids)
    }
}
