// Stand-in for the completer of a callback-to-future adapter (an outside concurrency library, not
// served): completes the future it belongs to, only the members the app's sources use.
package app.futures;

public interface FutureCompleter {
    boolean complete(Object value);
}
