/*
 * Receives the loaded chart texts together with a map of artists.
 */
package app.task2;

import brivotix.ChartStepItem;

import java.util.HashMap;

public interface ChartDataCallback {
    void onChartDataLoaded(ChartStepItem res, HashMap artistes);
}
