// Stand-in for a piece of the firebase libraries (not served): only the members the app's sources
// call.

package callbacks;

/** A named callback. */
public interface Callback {
}
