package app.chart.touch;

/**
 * Handles the interactions on a knitting chart view.
 */
public interface ChartInteractionHandler {
}
