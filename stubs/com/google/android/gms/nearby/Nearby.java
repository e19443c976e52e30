// In-process stand-in for the nearby connection service, which is a device link and not served
// here. Only the members that the app calls; the endpoints meet inside this process (ConnectionsClient).
package com.google.android.gms.nearby;

import android.content.Context;

import com.google.android.gms.nearby.connection.ConnectionsClient;

import java.util.Map;
import java.util.WeakHashMap;

public final class Nearby {
    /**
     * One client per application, as the service keeps one session per app: each application
     * context is one device, so a context that is its own application context is a second device
     * in this process, with its own client, meeting the others in ConnectionsClient's registry.
     */
    private static final Map<Context, ConnectionsClient> CLIENTS = new WeakHashMap<>();

    private Nearby() {
    }

    public static ConnectionsClient getConnectionsClient(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (CLIENTS) {
            ConnectionsClient client = CLIENTS.get(application);
            if (client == null) {
                client = new ConnectionsClient();
                CLIENTS.put(application, client);
            }
            return client;
        }
    }
}
