// Stand-in for CameraX's tag bundle (CameraX internals are not served), merged into backup.BackupTask's
// property form: only the members the app's sources call.
package backup;

import android.util.ArrayMap;

import java.util.Map;

public class ValueMap {
	/** the bundle without tags */
	public static final ValueMap DEFAULT = new ValueMap(new ArrayMap<>());

	/** the tags by key */
	public final Map map;

	public ValueMap(final Map map) {
		this.map = map;
	}
}
