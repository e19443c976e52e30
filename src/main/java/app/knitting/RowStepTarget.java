package app.knitting;

/**
 * Marker type for the chart whose row step a RowStepPicker edits.
 */
public interface RowStepTarget {}
