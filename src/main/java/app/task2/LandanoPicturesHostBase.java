package app.task2;

/**
 * Marker type for the list that shows the pictures of a needlework.
 */
public interface LandanoPicturesHostBase {}
