package container;

/**
 * Stand-in for Firebase's component container (not served): the app's sources call none of its
 * members.
 */
public interface ComponentContext {
}
