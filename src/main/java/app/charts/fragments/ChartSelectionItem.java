/*
 * An open-chart action for one chart id that always permits editing, tied to the adapter that
 * created it.
 */
package app.charts.fragments;

import app.chart.list.ChartListAdapter;
import app.chart.list.OpenChartAction;

public final class ChartSelectionItem extends OpenChartAction {
    @Override
    public final boolean canEdit() {
        return true;
    }

    public ChartSelectionItem(ChartListAdapter adapter, Long elementId) {
        super(adapter, elementId);
    }
}
