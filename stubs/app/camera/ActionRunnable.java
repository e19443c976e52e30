// Stand-in for CameraX's image-processing step (CameraX and its effect processors are not
// served): no processor can run here, so the step fails its completer.
package app.camera;

import app.futures.Completer;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object processor;
    public final Object input;
    public final Completer completer;

    public ActionRunnable(int kind, Object processor, Object input, Completer completer) {
        this.kind = kind;
        this.processor = processor;
        this.input = input;
        this.completer = completer;
    }

    @Override
    public void run() {
        completer.setException(new UnsupportedOperationException("No image processor for " + input));
    }
}
