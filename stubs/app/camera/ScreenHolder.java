// Stand-in for CameraX's capture callback of one still capture (CameraX is not served): the
// controller it belongs to and the completer its outcome goes to.
package app.camera;

import app.futures.Completer;
import backup.BackupItem;

public class ScreenHolder extends BackupItem {
    public final CheckListener controller;
    public final Completer completer;

    public ScreenHolder(CheckListener controller, Completer completer) {
        this.controller = controller;
        this.completer = completer;
    }
}
