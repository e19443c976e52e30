package app.editor;

/**
 * Marks the activity that starts the text action mode of a KptEditText: BoundFragment hands such an
 * activity to each KptEditText, and a long click on the text starts the action mode through it.
 */
public interface ActionModeListener {
}
