package app.task2;

/**
 * Marker type for a page that adds its own items to the options menu.
 */
public interface OptionsMenuHolder {}
