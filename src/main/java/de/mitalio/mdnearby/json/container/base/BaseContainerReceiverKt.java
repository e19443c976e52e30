/*
 * Holds only a private log tag constant and no methods.
 */
package de.mitalio.mdnearby.json.container.base;

public final class BaseContainerReceiverKt {
  private static final String TAG = "ContainerReceiver";
}
