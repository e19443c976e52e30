// In-process stand-in for the nearby connection service, which is a device link and not served
// here. Only the members that the app calls; the endpoints meet inside this process (ConnectionsClient).
package com.google.android.gms.nearby.connection;

public abstract class PayloadCallback {
    public abstract void onPayloadReceived(String endpointId, Payload payload);

    public abstract void onPayloadTransferUpdate(String endpointId, PayloadTransferUpdate update);
}
