package app.chart.touch;

/**
 * Holds the editing tools that a touch on the chart view applies; the chart editor fragment does.
 */
public interface ChartToolsConnector {
}
