/*
 * Immutable pair of an activity and a name, given to ExportZipTask as its target when
 * downloadShared starts a download.
 */
package app.share;

import androidx.fragment.app.FragmentActivity;

public final class ActivityNameTarget {
    public final FragmentActivity activity;
    public final String name;

    public ActivityNameTarget(FragmentActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }
}
