package app.ui.listeners;

/**
 * The owner a ChartRemoveListener is built with: the binding whose view model a long press on the
 * chart picture reads. The listener casts it to that binding, so it declares nothing itself.
 */
public interface ChangeHandler {
}
