// In-process stand-in for the nearby connection service, which is a device link and not served
// here. Only the members that the app calls; the endpoints meet inside this process (ConnectionsClient).
package com.google.android.gms.nearby.connection;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class ConnectionsStatusCodes extends CommonStatusCodes {
    public static final int STATUS_ENDPOINT_UNKNOWN = 8011;

    private ConnectionsStatusCodes() {
    }
}
