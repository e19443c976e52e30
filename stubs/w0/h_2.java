// Stand-in for CameraX's callback-to-future completer under its shrunk name (CameraX is not
// served): the completer the app's sources also name app.futures.Completer.
package w0;

import app.futures.Completer;

public class h_2 extends Completer {
}
