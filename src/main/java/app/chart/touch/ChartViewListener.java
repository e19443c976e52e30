package app.chart.touch;

/**
 * Told by the chart view of touches on the chart; the chart editor fragment listens.
 */
public interface ChartViewListener {
}
