// Stand-in for the resolver of a delegating scheduled future (an outside concurrency library,
// not served): schedules the work that will complete the given completer.
package app.executor;

import java.util.concurrent.ScheduledFuture;

import app.concurrent.AndroidContextFactory;

public interface FutureFactory {
    ScheduledFuture create(AndroidContextFactory completer);
}
