// Stand-in for CameraX's session-config update step under its shrunk name (CameraX is not
// served): the stand-in camera has no session to update, so the step completes its completer.
package i;

import app.camera.m_2;
import w0.h_2;

public final class r0_2 implements Runnable {
    public final m_2 camera;
    public final int kind;
    public final h_2 completer;

    public r0_2(m_2 camera, int kind, h_2 completer) {
        this.camera = camera;
        this.kind = kind;
        this.completer = completer;
    }

    @Override
    public void run() {
        completer.set(null);
    }
}
