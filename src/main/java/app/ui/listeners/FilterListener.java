package app.ui.listeners;

/**
 * Receives the pull-to-refresh gesture of a filtered list screen. sourceId tells which view sent it.
 */
public interface FilterListener {
    void onRefresh(int sourceId);
}
