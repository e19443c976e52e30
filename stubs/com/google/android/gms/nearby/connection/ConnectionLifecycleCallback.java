// In-process stand-in for the nearby connection service, which is a device link and not served
// here. Only the members that the app calls; the endpoints meet inside this process (ConnectionsClient).
package com.google.android.gms.nearby.connection;

public abstract class ConnectionLifecycleCallback {
    public abstract void onConnectionInitiated(String endpointId, ConnectionInfo connectionInfo);

    public abstract void onConnectionResult(String endpointId, ConnectionResolution resolution);

    public abstract void onDisconnected(String endpointId);
}
