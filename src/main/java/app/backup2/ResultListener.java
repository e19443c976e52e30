package app.backup2;

/**
 * Receives the brand name that ExportTask reads from the artist table, or null when none is stored.
 */
public interface ResultListener {
    void onResult(String brandName);
}
