/*
 * The fields mean different things depending on which interface method runs. As a ResultSupplier
 * it reports a completed scan for the next index to the runtime's listener. As a ListCallback it
 * saves a single loaded chart through the chart-tools fragment.
 */
package app.tasks;

import androidx.fragment.app.FragmentActivity;

import app.chart.Chart;
import app.chart.editor.ChartSaveCallback;
import app.chart.editor.ChartToolsFragment;
import app.share.ShareUtils;
import app.task2.ListCallback;

import java.util.List;

import transport.event.TransportEvent;

import transport.sync.ResultSupplier;

public final class TransportRetryTask implements ResultSupplier, ListCallback {
    public final Object target;
    public final Object context;
    public final int index;

    public TransportRetryTask(Object target, int index, FragmentActivity fragmentActivity) {
        this.target = target;
        this.context = fragmentActivity;
        this.index = index;
    }

    @Override // transport.sync.ResultSupplier
    public final Object get() {
        TaskRuntime taskRuntime = (TaskRuntime) this.target;
        TransportEvent transportEvent = (TransportEvent) this.context;
        // Reports the step after the stored one. For example, an index of 2 is sent as 3, with the
        // flag false.
        int nextIndex = this.index + 1;
        ((ScanCompletedListener) taskRuntime.listener).onScanCompleted(transportEvent, nextIndex, false);
        return null;
    }

    @Override // app.task2.ListCallback
    public final void onLoaded(List list) {
        ChartToolsFragment chartToolsFragment = (ChartToolsFragment) this.target;
        FragmentActivity fragmentActivity = (FragmentActivity) this.context;
        int noToolView = ChartToolsFragment.NO_TOOL_VIEW;
        chartToolsFragment.getClass();
        // Saves only when exactly one chart was loaded. The callback gets the same index and
        // activity.
        if (list.size() == 1) {
            ShareUtils.saveChart(fragmentActivity, (Chart) list.get(0), new ChartSaveCallback(chartToolsFragment, this.index, fragmentActivity));
        }
    }
}
