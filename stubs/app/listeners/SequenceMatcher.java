// Stand-in for the coroutines-to-future adapter's completion handler (the concurrent-futures
// library is not served): completes the completer as the Deferred completes.
package app.listeners;

import java.util.concurrent.CancellationException;

import app.futures.Completer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Deferred;

public final class SequenceMatcher implements Function1<Throwable, Unit> {
    public final Completer completer;
    public final int kind;
    public final Deferred deferred;

    public SequenceMatcher(Completer completer, int kind, Deferred deferred) {
        this.completer = completer;
        this.kind = kind;
        this.deferred = deferred;
    }

    @Override
    public Unit invoke(Throwable cause) {
        if (cause == null) {
            completer.set(deferred.getCompleted());
        } else if (cause instanceof CancellationException) {
            completer.setCancelled();
        } else {
            completer.setException(cause);
        }
        return Unit.INSTANCE;
    }
}
