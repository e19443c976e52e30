package app.task2;

/**
 * Marker type for the list that UsageListLoader fills with the loaded usages.
 */
public interface UsageView {}
