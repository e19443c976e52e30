/*
 * Declares a callback that receives a source configuration and the backup task it finished.
 */
package backup;

public interface BackupCallback {
	void onCompleted(SourceConfig config, BackupTask task);
}
