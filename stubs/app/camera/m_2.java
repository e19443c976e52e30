// Stand-in for CameraX's camera implementation under its shrunk name (CameraX is not served): the
// executor its camera work runs on.
package app.camera;

import java.util.concurrent.Executor;

public class m_2 {
    public final Executor X;

    public m_2(Executor executor) {
        this.X = executor;
    }
}
