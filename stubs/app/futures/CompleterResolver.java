// Stand-in for CameraX's callback-to-future resolver (CameraX is not served): hands the completer
// to the work that finishes it and returns a label for the operation.
package app.futures;

public interface CompleterResolver {
    Object resolveCompleter(Completer completer) throws Exception;
}
