package app.fragments;

/**
 * Marks the activity that hosts the main sections, so that an editor can ask it to show a section
 * once its data is saved.
 */
public interface ToolHost {
}
