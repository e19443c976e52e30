package app.knitting;

/**
 * A knitting chart whose row step, name and size the knitting dialogs set; the chart is one.
 */
public interface KnittingGrid {
}
