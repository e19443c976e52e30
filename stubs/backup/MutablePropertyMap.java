// Stand-in for CameraX's mutable config interface (CameraX internals are not served), merged into
// backup.BackupTask's property form: only the members the app's sources call.
package backup;

public interface MutablePropertyMap {
	/** Stores value under key with the given priority, replacing an earlier value. */
	void insert(Object key, Object priority, Object value);
}
