// Stand-in for the completer of a callback-to-future adapter (an outside concurrency library, not
// served): only the members the app's sources call.
package futures;

public interface Completer {
    boolean set(Object value);

    boolean setException(Throwable error);
}
