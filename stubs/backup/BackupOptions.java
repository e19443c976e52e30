// Stand-in for CameraX's capture result (CameraX internals are not served), merged into backup.BackupTask's
// property form, where it is the value of the listener field: the app's sources call no members of it.
package backup;

public interface BackupOptions {
}
