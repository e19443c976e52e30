// Stand-in for the completer of a delegating scheduled future (an outside concurrency library,
// not served): receives the outcome of a scheduled task, only the members the app's sources use.
package app.concurrent;

public interface AndroidContextFactory {
    void set(Object value);

    void setException(Throwable error);
}
