package app.chart.copy;

/**
 * Receives the copy settings that ChartCopyDialog applied.
 */
public interface ChartCopyListener {
    void onChartCopy(ChartCopyControl control);
}
