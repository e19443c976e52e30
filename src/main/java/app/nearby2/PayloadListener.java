/*
 * Routes incoming payloads and transfer progress to the stored endpoints of one NearbyHelper side.
 * Mode 0 looks up discoveryEndpoints and any other mode looks up advertisingEndpoints. For each
 * entry matching the sender's id, a new payload starts a transfer and each update is forwarded,
 * both with the helper's context. Errors are caught and logged with a label for the side.
 */
package app.nearby2;

import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.nearby.connection.PayloadCallback;
import com.google.android.gms.nearby.connection.PayloadTransferUpdate;

import java.util.ArrayList;
import java.util.Iterator;

import app.util.ErrorLog;

public final class PayloadListener extends PayloadCallback {
    public final int mode;
    public final NearbyHelper helper;

    public PayloadListener(NearbyHelper nearbyHelper, int i) {
        this.mode = i;
        this.helper = nearbyHelper;
    }

    /**
     * Every stored entry with this id stages the incoming payload, as its transfer updates follow.
     */
    @Override
    public final void onPayloadReceived(String endPointId, Payload payload) {
        NearbyHelper nearbyHelper = this.helper;
        // NearbyHelper builds the discovery callback with mode 0 and the advertising one with mode
        // 1, so mode 1 reads advertisingEndpoints.
        EndpointList endpointList = this.mode == 0 ? nearbyHelper.discoveryEndpoints : nearbyHelper.advertisingEndpoints;
        try {
            for (NearbyEndpoint endpoint : (ArrayList<NearbyEndpoint>) endpointList.findByEndpointId(endPointId)) {
                endpoint.startTransfer(nearbyHelper.context, payload);
            }
        } catch (Throwable th) {
            // The advertising side logs under a receivingPayloadCallback label, the same prefix
            // onPayloadTransferUpdate uses.
            ErrorLog.logError(nearbyHelper.context, this.mode == 0 ? "discoveryPayloadCallback.onPayloadReceived" : "receivingPayloadCallback.onPayloadReceived", th);
        }
    }

    @Override
    public final void onPayloadTransferUpdate(String endPointId, PayloadTransferUpdate payloadTransferUpdate) {
        int i = this.mode;
        NearbyHelper nearbyHelper = this.helper;
        switch (i) {
            case 0:
                try {
                    // An update for an id with no stored entry is dropped without a log. One
                    // update can reach several entries if the id is stored more than once.
                    ArrayList<NearbyEndpoint> endpoints = (ArrayList<NearbyEndpoint>) nearbyHelper.discoveryEndpoints.findByEndpointId(endPointId);
                    Iterator<NearbyEndpoint> it = endpoints.iterator();
                    while (it.hasNext()) {
                        it.next().onPayloadTransferUpdate(nearbyHelper.context, payloadTransferUpdate);
                    }
                    return;
                } catch (Throwable th) {
                    ErrorLog.logError(nearbyHelper.context, "discoveryPayloadCallback.onPayloadTransferUpdate", th);
                    return;
                }
            default:
                // Any Throwable is caught and given to ErrorLog.logError with the side's own label, so an
                // update never throws out of this method.
                try {
                    ArrayList<NearbyEndpoint> endpoints2 = (ArrayList<NearbyEndpoint>) nearbyHelper.advertisingEndpoints.findByEndpointId(endPointId);
                    Iterator<NearbyEndpoint> it2 = endpoints2.iterator();
                    while (it2.hasNext()) {
                        it2.next().onPayloadTransferUpdate(nearbyHelper.context, payloadTransferUpdate);
                    }
                    return;
                } catch (Throwable th2) {
                    ErrorLog.logError(nearbyHelper.context, "receivingPayloadCallback.onPayloadTransferUpdate", th2);
                    return;
                }
        }
    }
}
