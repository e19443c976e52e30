// Stand-in for CameraX's capture configuration (CameraX internals are not served), which
// backup.BackupTask's property form builds: only the members the app's sources call.
package backup;

import android.util.Range;

import java.util.ArrayList;
import java.util.List;

public final class BackupConfig {
	/** the configuration with no tags, properties, items or values */
	public static final BackupConfig DEFAULT = new BackupConfig(new ArrayList(),
			PropertyBundle.copyOf(MutablePropertyBundle.create()), -1, null, new ArrayList(), false,
			ValueMap.DEFAULT, null);

	public final List tags;
	public final PropertyBundle properties;
	public final int type;
	public final Range range;
	public final List items;
	public final boolean shareAfter;
	public final ValueMap values;
	public final BackupOptions listener;

	public BackupConfig(final List tags, final PropertyBundle properties, final int type, final Range range,
			final List items, final boolean shareAfter, final ValueMap values, final BackupOptions listener) {
		this.tags = tags;
		this.properties = properties;
		this.type = type;
		this.range = range;
		this.items = items;
		this.shareAfter = shareAfter;
		this.values = values;
		this.listener = listener;
	}
}
