/*
 * Media scanner callback: for kind 0 it sets scanFailed on the target BackupLoader under the
 * loader's lock each time a scan completes, and other kinds ignore the callback. target must be a
 * BackupLoader when kind is 0.
 */
package app.task2;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int kind;
    public final Object target;

    public ScanCompletedListener(final int kind, final Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScanCompleted(final String path, final Uri uri) {
        switch (this.kind) {
            case 0: {
                final BackupLoader _backupLoader = ((BackupLoader)(this.target));
                // Writing under loader.lock lets any code holding the same lock see the change.
                synchronized (_backupLoader.lock) {
                    _backupLoader.scanFailed = true;
                }
                break;
            }

            default: {
                // nothing to do
                break;
            }
        }
    }
}
