// Stand-in for the fragment library's strict-mode policy (fragment strict mode is not in the
// served androidx.fragment): the penalties it applies; none by default.
package app.strictmode;

public final class StrictModePolicy {
    public final boolean penaltyLog;
    public final boolean penaltyDeath;

    public StrictModePolicy(boolean penaltyLog, boolean penaltyDeath) {
        this.penaltyLog = penaltyLog;
        this.penaltyDeath = penaltyDeath;
    }
}
