package app.ui2;

/**
 * Marks the activities that host the app's list and editor fragments with their toolbar,
 * floating action button and ads.
 */
public interface ActivityHost {
}
