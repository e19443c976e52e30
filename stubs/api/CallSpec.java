// Stand-in for a play-services internal (not served): only the members the app's sources call.

package api;

/** A request that an api call carries. */
public class CallSpec {
}
