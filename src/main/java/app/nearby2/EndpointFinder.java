package app.nearby2;

import app.barcode.CallbackAdapter;
import app.barcode.ScanResultCallback;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.ConnectionsClient;
import com.google.android.gms.nearby.connection.DiscoveredEndpointInfo;
import com.google.android.gms.nearby.connection.EndpointDiscoveryCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import app.util.ErrorLog;


/**
 * Discovery callbacks for found and lost endpoints, working on NearbyHelper.discoveryEndpoints.
 */
public final class EndpointFinder extends EndpointDiscoveryCallback {
    public final NearbyHelper helper;

    public EndpointFinder(NearbyHelper nearbyHelper) {
        this.helper = nearbyHelper;
    }

    @Override
    public final void onEndpointFound(String endpointId, DiscoveredEndpointInfo endpointInfo) {
        try {
            NearbyHelper nearbyHelper = this.helper;
            // An id already in the list is ignored, so a repeated found event for it does not call
            // requestConnection a second time.
            if (nearbyHelper.discoveryEndpoints.findByEndpointId(endpointId).isEmpty()) {
                EndpointList endpointList = this.helper.discoveryEndpoints;
                String name = endpointInfo.getEndpointName();
                // The entry is stored before requestConnection is called, so
                // NearbyLifecycleCallback.onConnectionResult can find it by id when the result arrives.
                endpointList.addEndpoint(endpointId, name);
                // The same disconnectFromEndpoint used in onEndpointLost runs for this id before
                // requestConnection.
                ConnectionsClient connectionsClient = Nearby.getConnectionsClient(this.helper.context);
                connectionsClient.disconnectFromEndpoint(endpointId);
                // requestConnection gets the local endpointName, the id and
                // discoveryLifecycleCallback. The returned task gets two listeners, both tagged with
                // this callback's name.
                Task<Void> connectionTask = connectionsClient.requestConnection(this.helper.endpointName, endpointId, this.helper.discoveryLifecycleCallback);
                ScanResultCallback scanResultCallback = new ScanResultCallback(
                        1,
                        "discoveryCallback.onEndpointFound",
                        endpointId,
                        endpointInfo
                );
                CallbackAdapter callbackAdapter = new CallbackAdapter(
                        scanResultCallback,
                        4
                );
                connectionTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, callbackAdapter);
                // A failed request is logged under the same name, and the entry is dropped, so the
                // next found event for this id requests the connection again.
                connectionTask.addOnFailureListener(e -> {
                    ErrorLog.logError(this.helper.context, "discoveryCallback.onEndpointFound", e);
                    this.helper.discoveryEndpoints.removeEndpoint(endpointId);
                });
            }
        } catch (Throwable th) {
            ErrorLog.logError(this.helper.context, "discoveryCallback.onEndpointFound", th);
        }
    }

    @Override
    public final void onEndpointLost(String endpointId) {
        try {
            Nearby.getConnectionsClient(this.helper.context).disconnectFromEndpoint(endpointId);
            // The entry is removed last. If disconnectFromEndpoint throws, the id stays in the list.
            this.helper.discoveryEndpoints.removeEndpoint(endpointId);
        } catch (Throwable th) {
            ErrorLog.logError(this.helper.context, "discoveryCallback.onEndpointLost", th);
        }
    }
}
