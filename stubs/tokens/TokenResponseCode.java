// Stand-in for a piece of the firebase libraries (not served): only the members the app's sources
// call.

package tokens;

/** The outcome of a token request. */
public enum TokenResponseCode {
}
