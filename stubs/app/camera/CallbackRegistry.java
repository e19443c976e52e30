// Stand-in for CameraX's camera capture callback set (CameraX internals are not served): the
// registered callbacks and the executor each one runs on.
package app.camera;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import backup.BackupItem;

public final class CallbackRegistry {
    public final Set<BackupItem> callbacks = new HashSet<>();
    public final Map<BackupItem, Executor> executors = new HashMap<>();
}
