/*
 * Contract for any object that can supply a Chart through getChartData().
 */
package app.chart.editor;

import app.chart.Chart;

public interface ChartDataHolder {
    Chart getChartData();
}
