package app.camera;

import android.util.Log;
import android.widget.Toast;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.scanner.BarcodeCaptureActivity;

/**
 * Posted with a delay by the barcode scanner when its detector is not ready: reports low device
 * storage, which keeps the detector from being set up, as a toast and in the log. Nothing is
 * shown when storage is not low. kind tells the posting places apart.
 */
public final class DelayedAction implements Runnable {
    public final BarcodeCaptureActivity activity;
    public final boolean hasLowStorage;
    public final int kind;

    public DelayedAction(BarcodeCaptureActivity activity, boolean hasLowStorage, int kind) {
        this.activity = activity;
        this.hasLowStorage = hasLowStorage;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (hasLowStorage) {
            Toast.makeText(activity, R.string.low_storage_error, Toast.LENGTH_LONG).show();
            Log.w("BarcodeCaptureActivity", activity.getString(R.string.low_storage_error));
        }
    }
}
