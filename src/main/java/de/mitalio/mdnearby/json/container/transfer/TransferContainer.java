/*
 * Parses JSON text once as a generic TransferContainer to learn its type. It then parses the same
 * text again into the concrete class that type selects and calls the matching receiver method. The
 * visible version caps the parsed version at 1.0, and a missing version counts as 1.0.
 */
package de.mitalio.mdnearby.json.container.transfer;

import app.json.JsonParser;

import de.mitalio.mdnearby.json.container.base.BaseContainerReceiver;
import de.mitalio.mdnearby.json.container.base.BaseVersionedContainer;
import de.mitalio.mdnearby.json.container.init.TransferInitDataContainer;
import de.mitalio.mdnearby.json.container.meta.TransferMetaDataContainer;

public final class TransferContainer extends BaseVersionedContainer<TransferContainer> {

  @Override
  public String getDefToken() {
    return "transfer";
  }

  @Override
  public double getVisibleVersion() {
    Double version = getVersion();
    double maxVersion;
    double versionValue;
    if (version != null) {
      versionValue = version.doubleValue();
    } else {
      versionValue = 1.0d;
    }
    maxVersion = 1.0d;
    // Example: a parsed version 1.1 gives 1.0, while 0.5 stays 0.5.
    return (double) (versionValue > maxVersion ? maxVersion : versionValue);
  }

  public static final Companion Companion = new Companion();

  public static final class Companion {
    private Companion() {
    }

    public final void fromJson(String jsonText, BaseContainerReceiver containerReceiver) {
      TransferContainer container = (TransferContainer) JsonParser.fromJson(0.0, jsonText, TransferContainer.class);
      Integer transContainerType = container.getType();
      // -2: init data, 0: meta data, everything else is passed on as unhandled
      if (transContainerType != null && transContainerType.intValue() == -2) {
        // The second parse passes the capped visible version, so the receiver gets a
        // TransferInitDataContainer rather than the generic container.
        containerReceiver.initDataContainerReceived(TransferInitDataContainer.Companion.fromJsonWrapper(container.getVisibleVersion(), jsonText, TransferInitDataContainer.class));
      } else if (transContainerType != null && transContainerType.intValue() == 0) {
        containerReceiver.metaDataContainerReceived(TransferMetaDataContainer.Companion.fromJsonWrapper(container.getVisibleVersion(), jsonText, TransferMetaDataContainer.class));
      } else {
        // -1 is passed whatever type was parsed, so the receiver must inspect the container to
        // learn the actual type.
        containerReceiver.containerReceived(-1, container);
      }
    }
  }
}
