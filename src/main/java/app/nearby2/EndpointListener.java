/*
 * Callbacks a NearbyEndpoint makes to its listener field: state changes, progress, received init
 * and meta data, unzipped payloads and the end of a transfer.
 */
package app.nearby2;

import de.mitalio.mdnearby.json.container.init.InitDataContainer;
import de.mitalio.mdnearby.json.container.meta.MetaDataContainer;

import java.util.HashMap;

/**
 * Listener for the events of the endpoints in [EndpointList]
 */
public interface EndpointListener {
    void onMetaDataReceived(NearbyEndpoint endpoint, MetaDataContainer metaData);

    /**
     * Gets the meta data size, capped at Integer.MAX_VALUE; onBytesRead then gets the running
     * total of unzipped bytes.
     */
    void onDataSizeKnown(int maxDataSize);

    void onBytesRead(int bytesRead);

    void onPayloadsComplete(NearbyEndpoint endpoint, HashMap payloads);

    void onTransferFinished();

    void onProgress(NearbyEndpoint endpoint, long bytesTransferred, long totalBytes);

    void onStateChanged(NearbyEndpoint endpoint);

    void onInitDataReceived(NearbyEndpoint endpoints, InitDataContainer initData);
}
