package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.chart.editor.ChartToolsFragment;
import app.charts.fragments.ChartListFragment;

/**
 * Local broadcast receiver of the chart screens. Kind 10 serves the chart editor, registered for
 * "loadSymbolGroups": it reloads the symbol group list. Any other kind serves the chart list,
 * registered for "loadCharts": it reloads the charts with an empty filter.
 */
public final class ChartBroadcastReceiver extends BroadcastReceiver {

    public final int kind;
    public final Object target;

    public ChartBroadcastReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 10:
                ((ChartToolsFragment) target).showChartList();
                break;
            default:
                ((ChartListFragment) target).collapseSearch(false);
                break;
        }
    }
}
