package changes;

/**
 * Marks a binding whose views report their clicks back to it through a ClickDispatcher.
 */
public interface ChangeListener {
}
