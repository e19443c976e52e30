package app.task2;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Listener für abgeschlossene Medien-Scans
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    /**
     * Parameterloser Konstruktor
     */
    public MediaScanListener() {
        super();
    }

    /**
     * Nach dem Scan ist nichts weiter zu tun
     */
    @Override
    public final void onScanCompleted(final String p, final Uri u) {
    }
}
