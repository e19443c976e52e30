// Stand-in for a piece of the datatransport runtime (not served): only the members the app's
// sources call.

package common;

/** Settings of an event sender. */
public class SenderSettings {
}
