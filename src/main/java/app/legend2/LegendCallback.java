package app.legend2;

/**
 * Marker type for the screen that a LegendTextsDialog passes the chosen legend text to.
 */
public interface LegendCallback {
}
