/*
 * Callback that receives a single ChartListItemBase result through onResult.
 */
package app.task2;

import app.chart.list.ChartListItemBase;

public interface ResultCallback {
    void onResult(ChartListItemBase item);
}
