// Stand-in for CameraX's options bundle (CameraX internals are not served), merged into backup.BackupTask's
// property form: only the members the app's sources call.
package backup;

import java.util.LinkedHashMap;
import java.util.Map;

public class PropertyBundle {
	/** the values by key, and the priority under which each was inserted */
	protected final Map<Object, Object> values;
	protected final Map<Object, Object> priorities;

	protected PropertyBundle(final Map<Object, Object> values, final Map<Object, Object> priorities) {
		this.values = values;
		this.priorities = priorities;
	}

	/** An unchangeable copy of the given bundle's keys, priorities and values. */
	public static PropertyBundle copyOf(final MutablePropertyMap map) {
		final PropertyBundle source = (PropertyBundle) map;
		return new PropertyBundle(new LinkedHashMap<>(source.values), new LinkedHashMap<>(source.priorities));
	}

	/** The value stored under key; an unknown key throws IllegalArgumentException. */
	public final Object getValue(final Object key) {
		if (!values.containsKey(key)) {
			throw new IllegalArgumentException("Option does not exist: " + key);
		}
		return values.get(key);
	}
}
