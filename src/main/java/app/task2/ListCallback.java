/*
 * Receives the charts a load produced; ChartLoadTask calls it from onPostExecute.
 */
package app.task2;

import app.chart.Chart;

import java.util.List;

public interface ListCallback {
    void onLoaded(final List<Chart> charts);
}
