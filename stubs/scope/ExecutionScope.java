// Stand-in for a piece of the firebase libraries (not served): only the members the app's sources
// call.

package scope;

/** The scope a callback runs in. */
public interface ExecutionScope {
}
