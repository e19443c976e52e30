// Stand-in for CameraX's capture pipeline under its shrunk name (CameraX is not served): a is the
// time a 3A check may take, in nanoseconds (one second).
package app.camera;

import java.util.concurrent.TimeUnit;

public class l0_2 {
    public static final long a = TimeUnit.SECONDS.toNanos(1);
}
