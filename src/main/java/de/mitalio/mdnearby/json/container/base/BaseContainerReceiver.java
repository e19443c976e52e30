/*
 * Callback that TransferContainer.Companion.fromJson hands parsed containers to: init-data and
 * meta-data containers reach their own methods, and every other type reaches containerReceived.
 * DefaultImpls offers static bodies an implementer can delegate to. The two specific ones pass the
 * container and its visible type on to receiver.containerReceived, whose default body only logs.
 */
package de.mitalio.mdnearby.json.container.base;

import android.util.Log;

import app.json.JsonModel;

import de.mitalio.mdnearby.json.container.init.TransferInitDataContainer;
import de.mitalio.mdnearby.json.container.meta.TransferMetaDataContainer;

/**
 * Receives the containers parsed by
 * {@link de.mitalio.mdnearby.json.container.transfer.TransferContainer.Companion#fromJson(String, BaseContainerReceiver)}.
 */
public interface BaseContainerReceiver {

    void containerReceived(int desiredType, JsonModel container);

    void metaDataContainerReceived(TransferMetaDataContainer container);

    void initDataContainerReceived(TransferInitDataContainer container);

    /**
     * Default implementations; the specific receive methods fall back to {@code containerReceived}.
     */
    final class DefaultImpls {
      public static void containerReceived(BaseContainerReceiver receiver, int desiredType, JsonModel container) {
        // container.getClass() is dereferenced, so a null container throws NullPointerException
        // instead of being logged.
        Log.e("ContainerReceiver", "unhandled container type: "+desiredType+"; container: "+container.getClass().getSimpleName());
      }

      public static void metaDataContainerReceived(BaseContainerReceiver receiver, TransferMetaDataContainer container) {
        receiver.containerReceived(container.getVisibleType(), container);
      }

      public static void initDataContainerReceived(BaseContainerReceiver receiver, TransferInitDataContainer container) {
        receiver.containerReceived(container.getVisibleType(), container);
      }
    }

}
