/*
 * Abstract contract: checkPeerTrusted vets a host's certificate list and may throw
 * SSLPeerUnverifiedException, while timeoutFor returns an okio Timeout.
 */
package app.ads2;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLPeerUnverifiedException;
import okio.Timeout;

public abstract class ConnectionPolicy {
   public abstract List checkPeerTrusted(String host, List certificates) throws SSLPeerUnverifiedException;

   public abstract Timeout timeoutFor(TimeUnit unit);
}
