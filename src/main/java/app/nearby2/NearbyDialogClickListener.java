/*
 * Handles a button of the rationale dialog that NearbyHelper.requestNearbyPermissions shows. Mode
 * 0, used for the positive button, reports onPermissionDenied with the helper's local endpoint id.
 * Any other mode, used for the negative button, reports onCancelled with the helper.
 */
package app.nearby2;

import android.content.DialogInterface;

public final class NearbyDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final NearbyPermissionListener listener;
    public final NearbyHelper helper;

    public NearbyDialogClickListener(NearbyPermissionListener nearbyPermissionListener, NearbyHelper nearbyHelper, int i) {
        this.mode = i;
        this.listener = nearbyPermissionListener;
        this.helper = nearbyHelper;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The pressed button index is not read; only the mode fixed at construction picks the
        // listener call.
        switch (this.mode) {
            case 0:
                NearbyHelper nearbyHelper = this.helper;
                this.listener.onPermissionDenied(nearbyHelper.getLocalEndpointId());
                break;
            default:
                NearbyHelper nearbyHelper2 = this.helper;
                this.listener.onCancelled(nearbyHelper2);
                break;
        }
    }
}
