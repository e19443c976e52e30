// In-process stand-in for the nearby connection service, which is a device link and not served
// here. Only the members that the app calls; the endpoints meet inside this process (ConnectionsClient).
package com.google.android.gms.nearby.connection;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The endpoints of every client in this process share one air: an advertiser is found by each
 * discoverer under the same service id, and a payload sent on a connection arrives at the other
 * side. Each advertising and each discovery gets its own endpoint id, so one client may hold both
 * sides of a connection. Callbacks run on the main looper; payloads are read in the order they
 * are sent.
 */
public final class ConnectionsClient {
    private static final Object LOCK = new Object();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService TRANSFER = Executors.newSingleThreadExecutor();
    private static final List<Side> ADVERTISERS = new ArrayList<>();
    private static final List<Side> DISCOVERERS = new ArrayList<>();
    private static int lastEndpointNumber;

    private Side advertiser;
    private Side discoverer;
    /** Every side of this client that has had a connection. */
    private final List<Side> sides = new ArrayList<>();

    /** One endpoint: an advertising, a discovery, or a connection requested without discovery. */
    private static final class Side {
        final ConnectionsClient client;
        final String endpointId;
        final String serviceId;
        String name;
        ConnectionLifecycleCallback lifecycleCallback;
        EndpointDiscoveryCallback discoveryCallback;
        final Map<String, Link> links = new HashMap<>();

        Side(ConnectionsClient client, String serviceId, String name) {
            this.client = client;
            this.serviceId = serviceId;
            this.name = name;
            this.endpointId = String.format(Locale.ROOT, "E%03d", ++lastEndpointNumber);
            client.sides.add(this);
        }
    }

    /** One side's end of a connection; other is the remote side's end. */
    private static final class Link {
        final Side local;
        final Side remote;
        final ConnectionLifecycleCallback lifecycleCallback;
        Link other;
        PayloadCallback payloadCallback;
        boolean accepted;
        boolean open = true;

        Link(Side local, Side remote, ConnectionLifecycleCallback lifecycleCallback) {
            this.local = local;
            this.remote = remote;
            this.lifecycleCallback = lifecycleCallback;
        }

        boolean connected() {
            return open && accepted && other.accepted;
        }
    }

    public ConnectionsClient() {
    }

    public Task<Void> startAdvertising(String name, String serviceId, ConnectionLifecycleCallback callback,
                                       AdvertisingOptions options) {
        synchronized (LOCK) {
            Side side = new Side(this, serviceId, name);
            side.lifecycleCallback = callback;
            advertiser = side;
            ADVERTISERS.add(side);
            for (Side found : DISCOVERERS) {
                if (found.serviceId.equals(serviceId)) {
                    reportFound(found, side);
                }
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> startDiscovery(String serviceId, EndpointDiscoveryCallback callback, DiscoveryOptions options) {
        synchronized (LOCK) {
            Side side = new Side(this, serviceId, "");
            side.discoveryCallback = callback;
            discoverer = side;
            DISCOVERERS.add(side);
            for (Side found : ADVERTISERS) {
                if (found.serviceId.equals(serviceId)) {
                    reportFound(side, found);
                }
            }
        }
        return Tasks.forResult(null);
    }

    /** Discoverers of the service lose the endpoint; its connections stay. */
    public void stopAdvertising() {
        synchronized (LOCK) {
            final Side side = advertiser;
            if (side == null) {
                return;
            }
            advertiser = null;
            ADVERTISERS.remove(side);
            for (final Side found : DISCOVERERS) {
                if (found.serviceId.equals(side.serviceId)) {
                    MAIN.post(() -> found.discoveryCallback.onEndpointLost(side.endpointId));
                }
            }
        }
    }

    public void stopDiscovery() {
        synchronized (LOCK) {
            DISCOVERERS.remove(discoverer);
            discoverer = null;
        }
    }

    /** Both sides get onConnectionInitiated; the requesting side is this client's discovery. */
    public Task<Void> requestConnection(String name, String endpointId, ConnectionLifecycleCallback callback) {
        synchronized (LOCK) {
            Side remote = null;
            for (Side side : ADVERTISERS) {
                if (side.endpointId.equals(endpointId)) {
                    remote = side;
                }
            }
            if (remote == null) {
                return Tasks.forException(new ApiException(new Status(ConnectionsStatusCodes.STATUS_ENDPOINT_UNKNOWN)));
            }
            Side local = discoverer != null ? discoverer : new Side(this, remote.serviceId, name);
            local.name = name;
            final Link link = new Link(local, remote, callback);
            final Link other = new Link(remote, local, remote.lifecycleCallback);
            link.other = other;
            other.other = link;
            local.links.put(remote.endpointId, link);
            remote.links.put(local.endpointId, other);
            final String localName = local.name;
            final String remoteName = remote.name;
            MAIN.post(() -> link.lifecycleCallback.onConnectionInitiated(link.remote.endpointId, new ConnectionInfo(remoteName)));
            MAIN.post(() -> other.lifecycleCallback.onConnectionInitiated(other.remote.endpointId, new ConnectionInfo(localName)));
        }
        return Tasks.forResult(null);
    }

    /** Once both sides accepted, both get onConnectionResult with a success status. */
    public Task<Void> acceptConnection(String endpointId, PayloadCallback callback) {
        synchronized (LOCK) {
            final Link link = findLink(endpointId);
            if (link == null) {
                return Tasks.forException(new ApiException(new Status(ConnectionsStatusCodes.STATUS_ENDPOINT_UNKNOWN)));
            }
            link.payloadCallback = callback;
            link.accepted = true;
            if (link.connected()) {
                for (final Link end : new Link[]{link.other, link}) {
                    MAIN.post(() -> end.lifecycleCallback.onConnectionResult(end.remote.endpointId,
                            new ConnectionResolution(Status.RESULT_SUCCESS)));
                }
            }
        }
        return Tasks.forResult(null);
    }

    /**
     * The other side gets the payload in onPayloadReceived, then both sides get an IN_PROGRESS and
     * a SUCCESS update. A stream is read here and arrives as a stream of unknown length.
     */
    public Task<Void> sendPayload(String endpointId, final Payload payload) {
        final Link link;
        synchronized (LOCK) {
            link = findLink(endpointId);
            if (link == null || !link.connected()) {
                return Tasks.forException(new ApiException(new Status(ConnectionsStatusCodes.STATUS_ENDPOINT_UNKNOWN)));
            }
        }
        TRANSFER.execute(() -> {
            Payload received;
            long size;
            long totalBytes;
            if (payload.getType() == Payload.Type.STREAM) {
                byte[] data = readAll(payload.asStream().asInputStream());
                received = new Payload(Payload.Type.STREAM, null, new Payload.Stream(new ByteArrayInputStream(data)));
                size = data.length;
                totalBytes = -1;
            } else {
                received = new Payload(Payload.Type.BYTES, payload.asBytes().clone(), null);
                size = payload.asBytes().length;
                totalBytes = size;
            }
            final Link other = link.other;
            MAIN.post(() -> {
                if (other.open) {
                    other.payloadCallback.onPayloadReceived(other.remote.endpointId, received);
                }
            });
            for (int status : new int[]{PayloadTransferUpdate.Status.IN_PROGRESS, PayloadTransferUpdate.Status.SUCCESS}) {
                final PayloadTransferUpdate update = new PayloadTransferUpdate(status, totalBytes, size);
                for (final Link end : new Link[]{link, other}) {
                    MAIN.post(() -> {
                        if (end.open) {
                            end.payloadCallback.onPayloadTransferUpdate(end.remote.endpointId, update);
                        }
                    });
                }
            }
        });
        return Tasks.forResult(null);
    }

    /** The other side gets onDisconnected; this side is not told. */
    public void disconnectFromEndpoint(String endpointId) {
        synchronized (LOCK) {
            Link link = findLink(endpointId);
            if (link != null) {
                disconnect(link);
            }
        }
    }

    public void stopAllEndpoints() {
        synchronized (LOCK) {
            stopAdvertising();
            stopDiscovery();
            for (Side side : sides) {
                for (Link link : new ArrayList<>(side.links.values())) {
                    disconnect(link);
                }
            }
        }
    }

    private static void reportFound(final Side discovering, final Side advertising) {
        final DiscoveredEndpointInfo info = new DiscoveredEndpointInfo(advertising.name);
        MAIN.post(() -> discovering.discoveryCallback.onEndpointFound(advertising.endpointId, info));
    }

    private Link findLink(String endpointId) {
        for (Side side : sides) {
            Link link = side.links.get(endpointId);
            if (link != null) {
                return link;
            }
        }
        return null;
    }

    private static void disconnect(Link link) {
        final Link other = link.other;
        link.open = false;
        other.open = false;
        link.local.links.remove(link.remote.endpointId);
        other.local.links.remove(other.remote.endpointId);
        MAIN.post(() -> other.lifecycleCallback.onDisconnected(other.remote.endpointId));
    }

    private static byte[] readAll(InputStream inputStream) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        try (InputStream stream = inputStream) {
            int count;
            while ((count = stream.read(chunk)) > 0) {
                buffer.write(chunk, 0, count);
            }
        } catch (IOException e) {
            // what was read so far is sent
        }
        return buffer.toByteArray();
    }
}
