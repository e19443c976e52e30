// Stand-in for the fragment library's strict-mode violation (fragment strict mode is not in the
// served androidx.fragment): a violation found in a fragment.
package app.strictmode;

public class StrictModeViolation extends RuntimeException {
    public StrictModeViolation(String message) {
        super(message);
    }
}
