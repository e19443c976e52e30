package tracking;

/**
 * A state that a view model commits and checks for changes along with its own fields.
 */
public interface DependentState {
}
