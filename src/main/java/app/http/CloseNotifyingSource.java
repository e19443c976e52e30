/*
 * A forwarding source that closes at most once. It checks and sets the connection's closed flag
 * under the owner's lock, then closes the delegate and notifies the listener outside that lock.
 */
package app.http;

import app.nearby.parcel.CloseListener;

import timeouts.Timeout;

import streams.ForwardingSource;
import streams.SourceDelegate;

public final class CloseNotifyingSource extends ForwardingSource {

    public final Timeout connection;
    public final CloseListener listener;

    public CloseNotifyingSource(Timeout connection, SourceDelegate delegate, CloseListener listener) {
        super(delegate);
        this.connection = connection;
        this.listener = listener;
    }

    @Override
    public final void close() {
        synchronized ((BaseStatsSource) this.connection.owner) {
            Timeout conn = this.connection;
            if (conn.closed) {
                // A repeated close stops here, so the delegate is not closed twice and the
                // listener fires only once.
                return;
            }
            conn.closed = true;
            ((BaseStatsSource) conn.owner).getClass();
        }
        super.close();
        this.listener.notifyClosed();
    }
}
