// Stand-in for CameraX's camera capture callback (CameraX internals are not served): what the
// capture configuration and the camera control collect; the app's sources call none of its
// members.
package backup;

public abstract class BackupItem {
}
