// Stand-in for CameraX's 3A result listener under its shrunk name (CameraX is not served): waits
// up to timeout nanoseconds (0: no limit) for a result the checker accepts; a is the completer of
// that wait.
package app.camera;

public class k0_2 {
    public final long timeout;
    public final i9.r_2 checker;
    public w0.h_2 a;

    public k0_2(long timeout, i9.r_2 checker) {
        this.timeout = timeout;
        this.checker = checker;
    }
}
