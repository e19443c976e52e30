// Stand-in for the fragment library's strict mode (not in the served androidx.fragment): the
// policy used when a fragment manager sets none, which applies no penalty.
package app.strictmode;

public final class StrictModeHelper {
    public static final StrictModePolicy defaultPolicy = new StrictModePolicy(false, false);

    private StrictModeHelper() {
    }
}
