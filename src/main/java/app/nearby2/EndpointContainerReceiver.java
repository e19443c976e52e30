/*
 * Applies init and meta data containers parsed from incoming JSON to one NearbyEndpoint. Each
 * handler replaces the endpoint's stored container only when the new one is not equal to it. The
 * endpoint's listener is notified only after such a replacement, so a repeated identical container
 * raises no event. containerReceived passes raw parse results to the interface's default
 * implementation.
 */
package app.nearby2;

import app.json.JsonModel;
import app.util.StandardUtils;
import de.mitalio.mdnearby.json.container.base.BaseContainerReceiver;
import de.mitalio.mdnearby.json.container.init.InitDataContainer;
import de.mitalio.mdnearby.json.container.init.TransferInitDataContainer;
import de.mitalio.mdnearby.json.container.meta.MetaDataContainer;
import de.mitalio.mdnearby.json.container.meta.TransferMetaDataContainer;

public final class EndpointContainerReceiver implements BaseContainerReceiver {
	public final NearbyEndpoint endpoint;

	public EndpointContainerReceiver(NearbyEndpoint endpoint) {
		super();
		this.endpoint = endpoint;
	}

	@Override
	public final void containerReceived(int streamType, JsonModel jsonParseResult) {
		// Handle transfer container
		BaseContainerReceiver.DefaultImpls.containerReceived(this,streamType,jsonParseResult);
	}

	@Override public void initDataContainerReceived(TransferInitDataContainer container) {
		StandardUtils.checkParameterNotNull(container, "container");
		InitDataContainer newInitData = container.getInitData();
		NearbyEndpoint mendpoint = endpoint;
		// When the containers are equal, nothing is stored and the listener is not called.
		if (!StandardUtils.safeEquals(mendpoint.initData, newInitData)) {
			mendpoint.initData = newInitData;
			// The listener is read only after the field is updated; with no listener the new data
			// is stored without any event.
			EndpointListener listener = mendpoint.listener;
			if(null != listener) {
				listener.onInitDataReceived(mendpoint, newInitData);
			}
		}
	}

	@Override public void metaDataContainerReceived(TransferMetaDataContainer container) {
		StandardUtils.checkParameterNotNull(container, "container");
		MetaDataContainer newMetaData = container.getMetaData();
		NearbyEndpoint mendpoint = endpoint;
		// Same rule as for init data: only a changed meta data container is stored and reported.
		if (!StandardUtils.safeEquals(mendpoint.metaData, newMetaData)) {
			mendpoint.metaData = newMetaData;
			EndpointListener listener = mendpoint.listener;
			if(null != listener) {
				listener.onMetaDataReceived(mendpoint, newMetaData);
			}
		}
	}
}
