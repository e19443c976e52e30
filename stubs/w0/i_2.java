// Stand-in for CameraX's callback-to-future resolver under its shrunk name (CameraX is not
// served): hands the completer to the work that finishes it and returns a label.
package w0;

public interface i_2 {
    Object g(h_2 completer) throws Exception;
}
