/*
 * Lets a component be handed the ChartView it should work with.
 */
package app.chart.touch;

public interface ChartViewReceiver {
    void setChartView(ChartView chartView);
}
