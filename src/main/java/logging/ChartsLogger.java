package logging;

import java.util.List;

import app.chart.Chart;
import app.task2.ListCallback;

/**
 * Callback of a ChartLoadTask, picked by kind. Kind 5 is the one the pattern PDF export gives
 * to the ChartLoadTask it calls loadCharts on: loadCharts returns the charts itself, so nothing
 * is done with them here.
 */
public final class ChartsLogger implements ListCallback {
    public final int kind;

    public ChartsLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onLoaded(final List<Chart> charts) {
        // Kind 5 ignores the charts.
    }
}
