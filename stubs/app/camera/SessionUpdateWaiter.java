// Stand-in for CameraX's wait for a session update (CameraX internals are not served): completes
// its completer with null once a capture result of the awaited session update id, or a later
// one, arrives.
package app.camera;

import app.futures.FutureCompleter;

public final class SessionUpdateWaiter {
    public final long sessionUpdateId;
    public final FutureCompleter completer;

    public SessionUpdateWaiter(long sessionUpdateId, FutureCompleter completer) {
        this.sessionUpdateId = sessionUpdateId;
        this.completer = completer;
    }

    /** Returns true when the wait is over and the waiter can be dropped. */
    public boolean onSessionUpdate(long updateId) {
        if (updateId < sessionUpdateId) {
            return false;
        }
        completer.complete(null);
        return true;
    }
}
