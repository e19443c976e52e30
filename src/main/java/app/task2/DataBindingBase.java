package app.task2;

/**
 * Marker type for the screen that a SearchLegendTextsTask hands its found legend texts to.
 */
public interface DataBindingBase {
}
