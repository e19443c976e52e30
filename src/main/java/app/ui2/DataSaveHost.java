package app.ui2;

/**
 * Marks the activities that show and save the app's data: the foreground activity that editors
 * open from and whose cached files are invalidated when data changes.
 */
public interface DataSaveHost {
}
