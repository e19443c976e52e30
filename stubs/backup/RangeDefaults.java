// Stand-in for CameraX's default frame-rate range (CameraX internals are not served), which
// backup.BackupTask's property form takes: only the member the app's sources read.
package backup;

import android.util.Range;

public final class RangeDefaults {
    /** No frame rate given. */
    public static final Range<Integer> DEFAULT = new Range<>(0, 0);

    private RangeDefaults() {
    }
}
