/*
 * Receives the loaded chart list items and artist map, then starts an ExportTask whose listener is
 * a ChartContainerBuilder. The builder is made from those results plus the activity, legend lists,
 * chart id, chart and callback captured at construction.
 */
package app.share;

import android.app.Activity;

import java.util.HashMap;

import app.backup2.ExportTask;
import app.chart.Chart;
import app.legend.LongKeyListMap;
import app.task2.ChartDataCallback;
import app.util.StandardUtils;
import brivotix.ChartStepItem;

public final class ChartDataResultHandler implements ChartDataCallback {
    public final Activity activity;
    public final LongKeyListMap legendContainers;
    public final Long chartId;
    public final Chart chartData;
    public final ContainerCreatedCallback containerCallback;

    public ChartDataResultHandler(Activity activity, LongKeyListMap legendContainerList, Long chartId, Chart chartData, ContainerCreatedCallback onContainerCreated) {
        this.activity = activity;
        this.legendContainers = legendContainerList;
        this.chartId = chartId;
        this.chartData = chartData;
        this.containerCallback = onContainerCreated;
    }

    @Override
    public void onChartDataLoaded(ChartStepItem resultList, HashMap hashMap) {
        Long l = this.chartId;
        Activity activity = this.activity;
        // The captured values are checked first and then resultList. Any null throws from the
        // helper before a task starts. chartId and the artist map are not checked and may be null.
        StandardUtils.checkParameterNotNull(activity, "$activity");
        LongKeyListMap legendContainerList = this.legendContainers;
        StandardUtils.checkParameterNotNull(legendContainerList, "$legendContainerList");
        Chart chartData = this.chartData;
        StandardUtils.checkParameterNotNull(chartData, "$chartData");
        ContainerCreatedCallback onContainerCreated = this.containerCallback;
        StandardUtils.checkParameterNotNull(onContainerCreated, "$onContainerCreated");
        StandardUtils.checkParameterNotNull(resultList, "resultList");
        new ExportTask(activity, new ChartContainerBuilder(resultList, hashMap, legendContainerList, l, chartData, onContainerCreated)).execute(new Void[0]);
    }
}
