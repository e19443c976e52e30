package app.knitting;

/**
 * A knitting chart whose row step and grid the knitting pickers set; the chart is one.
 */
public interface KnittingGrid {
}
