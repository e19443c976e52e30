// Stand-in for the resolver of a callback-to-future adapter (an outside concurrency library, not
// served): attaches the completer and returns a debug text.
package app.futures;

public interface ValueFunction {
    Object attachCompleter(FutureCompleter completer);
}
