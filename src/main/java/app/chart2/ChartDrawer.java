package app.chart2;

/**
 * Supplies the chart and its cells that the chart renderer and the chart view draw; the chart editor fragment is the one that does.
 */
public interface ChartDrawer {
}
