package app.task2;

/**
 * Marker type for the list that shows the product codes of a material.
 */
public interface MaterialCodesHostBase {}
