/*
 * Answers Nearby Connections lifecycle events for one side of NearbyHelper, chosen by mode: 0 for
 * advertising and any other value for discovery. An initiated connection is accepted with that
 * side's payload callback. A successful result makes every stored entry for the endpoint send its
 * init data, and a disconnect removes the endpoint from that side's list. Each handler catches
 * every Throwable and logs it under a label that names the side and the event.
 */
package app.nearby2;

import android.widget.Toast;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.ConnectionInfo;
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback;
import com.google.android.gms.nearby.connection.ConnectionResolution;

import java.util.ArrayList;
import java.util.Iterator;

import app.util.ErrorLog;

public final class NearbyLifecycleCallback extends ConnectionLifecycleCallback {
    public final int mode;
    public final NearbyHelper helper;

    public NearbyLifecycleCallback(NearbyHelper nearbyHelper, int i) {
        this.mode = i;
        this.helper = nearbyHelper;
    }

    /**
     * Only the advertising side stores the endpoint here, named from connectionInfo. The discovery
     * side already stored it in EndpointFinder.onEndpointFound. Each side passes its own payload
     * callback to acceptConnection.
     */
    @Override
    public final void onConnectionInitiated(String endPointId, ConnectionInfo connectionInfo) {
        int i = this.mode;
        NearbyHelper nearbyHelper = this.helper;
        switch (i) {
            case 0:
                // Every Throwable is caught and given to ErrorLog.logError, so nothing thrown here leaves the
                // callback.
                try {
                    EndpointList endpointList = nearbyHelper.advertisingEndpoints;
                    String endpointName = connectionInfo.getEndpointName();
                    endpointList.addEndpoint(endPointId, endpointName);
                    Nearby.getConnectionsClient(nearbyHelper.context).acceptConnection(endPointId, nearbyHelper.advertisingPayloadCallback);
                } catch (Throwable th) {
                    ErrorLog.logError(nearbyHelper.context, "advertisingLifecycleCallback.onConnectionInitiated", th);
                }
                return;
            default:
                try {
                    // The discovery side accepts without adding an entry. If the entry is missing,
                    // onConnectionResult later finds nothing to send to.
                    Nearby.getConnectionsClient(nearbyHelper.context).acceptConnection(endPointId, nearbyHelper.discoveryPayloadCallback);
                } catch (Throwable th2) {
                    ErrorLog.logError(nearbyHelper.context, "discoveryLifecycleCallback.onConnectionInitiated", th2);
                }
                return;
        }
    }

    @Override
    public final void onConnectionResult(String endPointId, ConnectionResolution connResult) {
        int i = this.mode;
        NearbyHelper nearbyHelper = this.helper;
        switch (i) {
            case 0:
                try {
                    // Only the advertising side shows the status message, as a long toast
                    // (duration 1 is Toast.LENGTH_LONG), whether or not the connection succeeded.
                    String str = connResult.getStatus().getStatusMessage();
                    if (str != null) {
                        Toast.makeText(nearbyHelper.context, str, 1).show();
                    }
                    // Status code 0 is success. Any other result returns without touching the
                    // list, so a rejected or failed connection leaves its entry in
                    // advertisingEndpoints.
                    if (connResult.getStatus().getStatusCode() != 0) {
                        return;
                    }
                    // With no matching entry nothing is sent; each match sends its own init data.
                    ArrayList<NearbyEndpoint> endpoints = (ArrayList<NearbyEndpoint>) nearbyHelper.advertisingEndpoints.findByEndpointId(endPointId);
                    Iterator<NearbyEndpoint> it = endpoints.iterator();
                    while (it.hasNext()) {
                        it.next().sendInitData(nearbyHelper.context);
                    }
                    return;
                } catch (Throwable th) {
                    ErrorLog.logError(nearbyHelper.context, "advertisingLifecycleCallback.onConnectionResult", th);
                    return;
                }
            default:
                try {
                    // This is the same success test as on the advertising side, but with no toast.
                    if (connResult.getStatus().getStatusCode() != 0) {
                        return;
                    }
                    ArrayList<NearbyEndpoint> endpoints2 = (ArrayList<NearbyEndpoint>) nearbyHelper.discoveryEndpoints.findByEndpointId(endPointId);
                    Iterator<NearbyEndpoint> it2 = endpoints2.iterator();
                    while (it2.hasNext()) {
                        it2.next().sendInitData(nearbyHelper.context);
                    }
                    return;
                } catch (Throwable th2) {
                    ErrorLog.logError(nearbyHelper.context, "discoveryLifecycleCallback.onConnectionResult", th2);
                    return;
                }
        }
    }

    @Override
    public final void onDisconnected(String endPointId) {
        int i = this.mode;
        NearbyHelper nearbyHelper = this.helper;
        switch (i) {
            case 0:
                try {
                    // No state is changed here; only the entry leaves the list.
                    nearbyHelper.advertisingEndpoints.removeEndpoint(endPointId);
                } catch (Throwable th) {
                    ErrorLog.logError(nearbyHelper.context, "advertisingLifecycleCallback.onDisconnected", th);
                }
                break;
            default:
                try {
                    nearbyHelper.discoveryEndpoints.removeEndpoint(endPointId);
                } catch (Throwable th2) {
                    ErrorLog.logError(nearbyHelper.context, "discoveryLifecycleCallback.onDisconnected", th2);
                }
                break;
        }
    }
}
