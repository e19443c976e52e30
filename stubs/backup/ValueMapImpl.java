// Stand-in for CameraX's mutable tag bundle (CameraX internals are not served), merged into
// backup.BackupTask's property form: only the members the app's sources call.
package backup;

import android.util.ArrayMap;

public final class ValueMapImpl extends ValueMap {
	public ValueMapImpl(final ArrayMap map) {
		super(map);
	}
}
