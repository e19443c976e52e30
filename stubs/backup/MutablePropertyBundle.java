// Stand-in for CameraX's mutable options bundle (CameraX internals are not served), merged into
// backup.BackupTask's property form: only the members the app's sources call.
package backup;

import java.util.LinkedHashMap;

public final class MutablePropertyBundle extends PropertyBundle implements MutablePropertyMap {
	private MutablePropertyBundle() {
		super(new LinkedHashMap<>(), new LinkedHashMap<>());
	}

	/** A new bundle without keys. */
	public static MutablePropertyBundle create() {
		return new MutablePropertyBundle();
	}

	/** A new bundle holding the keys, priorities and values of source. */
	public static MutablePropertyBundle from(final PropertyBundle source) {
		final MutablePropertyBundle bundle = new MutablePropertyBundle();
		bundle.values.putAll(source.values);
		bundle.priorities.putAll(source.priorities);
		return bundle;
	}

	@Override
	public void insert(final Object key, final Object priority, final Object value) {
		values.put(key, value);
		priorities.put(key, priority);
	}
}
