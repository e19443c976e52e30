package app.ui2;

/**
 * Marks the activities that show and save the app's data: the foreground activity that editors
 * open from, whose cached files are invalidated when data changes, and that runs the tasks
 * started from lists and editors.
 */
public interface DataSaveHost extends ResourceProvider {
}
