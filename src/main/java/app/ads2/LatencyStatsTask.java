/*
 * Turns one collector's stored samples into chart requests. run looks up the SampleStore for its
 * key in samplesByKey. For each task name in that store, it copies and sorts the samples and
 * computes the mean, extremes and quartiles. It wraps these with the sample count and a thick or
 * thin line type, then queues a ChartTask on the shared executor. Afterwards the key's store is
 * removed from the map.
 */
package app.ads2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.RandomAccess;

import actions.ChartAction;
import app.util2.ExecutorHolder;
import app.util2.MLHandler;
import listeners.TextChangeListener;
import records.AccountCredential;
import records.StatsSummary;
import settings.Settings2;
import tasks.ChartTask;

public final class LatencyStatsTask implements Runnable {

    public final TextChangeListener holder;
    public final CollectionKey key;
    public final StatsCollector collector;

    /**
     * run casts the listener's value to Settings2, so it must hold one.
     */
    public LatencyStatsTask(StatsCollector src, CollectionKey key, TextChangeListener holder) {
        this.collector = src;
        this.key = key;
        this.holder = holder;
    }

    @Override
    public final void run() {
        StatsCollector o = this.collector;
        HashMap st = o.samplesByKey;
        CollectionKey k = this.key;
        SampleStore dataSet = (SampleStore) st.get(k);
        // With no store for the key, nothing is queued and the map is left unchanged.
        if (dataSet != null) {
            for (Object taskName : dataSet.keySet()) {
                // view on the stored samples; an empty list if none are stored yet
                Collection samples = (Collection) dataSet.map.get(taskName);
                if (samples == null) {
                    samples = new ArrayList(3);
                }
                List sampleList = (List) samples;
                // Copying into a new ArrayList means sorting reorders only the copy, never the
                // stored samples.
                ArrayList<Long> dataPoints = new ArrayList<>(sampleList instanceof RandomAccess
                        ? new RandomAccessSampleList(dataSet, taskName, sampleList, null)
                        : new SampleList(dataSet, taskName, sampleList, null));
                Collections.sort(dataPoints);
                StatsSummary channelStats = new StatsSummary();
                long sum = 0;
                for (Long x : dataPoints) {
                    sum += x;
                }
                // Integer division truncates: samples 10, 20 and 40 sum to 70 and give a mean of
                // 23. The mask clears the sign bit here and in each statistic below.
                channelStats.mean = Long.valueOf(sum / dataPoints.size()) & 0x7fffffffffffffffL;

                // 2. Maximum
                channelStats.max = Long.valueOf(StatsCollector.percentile(dataPoints, 100.0)) & 0x7fffffffffffffffL;

                // 3. 75th Percentile
                channelStats.p75 = Long.valueOf(StatsCollector.percentile(dataPoints, 75.0)) & 0x7fffffffffffffffL;

                // 4. Median (50th Percentile)
                channelStats.median = Long.valueOf(StatsCollector.percentile(dataPoints, 50.0)) & 0x7fffffffffffffffL;

                // 5. 25th Percentile
                channelStats.p25 = Long.valueOf(StatsCollector.percentile(dataPoints, 25.0)) & 0x7fffffffffffffffL;

                // 6. Minimum
                channelStats.min = Long.valueOf(StatsCollector.percentile(dataPoints, 0.0)) & 0x7fffffffffffffffL;
                StatsReport report = new StatsReport(channelStats);
                int count = dataPoints.size();

                boolean hdr = ((Settings2) holder.value).thick;
                AccountCredential data = new AccountCredential();
                data.lineType = hdr ? LineType.TYPE_THICK : LineType.TYPE_THIN;

                ChartGestureHandler detailData = new ChartGestureHandler();
                detailData.count = Integer.valueOf(count).intValue() & 0x7fffffff;
                // Each key in the store must be a SampleInfo, or this cast throws
                // ClassCastException.
                detailData.sampleInfo = (SampleInfo) taskName;
                detailData.report = report;
                data.histogram = new HistogramData(detailData);
                ChartAction action = new ChartAction(data, 0);
                String title = collector.getTitle();
                // touches the handler class before dispatching to the executor
                Object shared = MLHandler.shared;
                // One ChartTask is queued per task name, carrying the collector, the action, the
                // key, the collector's title and the value 3.
                ExecutorHolder.INSTANCE.execute(
                        new ChartTask(o,
                                action,
                                k, title, 3));
            }
            // Removing the key after the loop means a later run for the same key finds no store
            // and does nothing.
            o.samplesByKey.remove(k);
        }
    }

}
