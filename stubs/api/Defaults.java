// Stand-in for a play-services internal (not served): only the members the app's sources call.

package api;

/** The default settings an api call is made with. */
public final class Defaults {
    public static final Defaults INSTANCE = new Defaults();

    private Defaults() {
    }
}
