// Stand-in for CameraX's precondition helper under its shrunk name (CameraX is not served): u
// fails unless a capture request is pending.
package a1;

public final class f_2 {
    private f_2() {
    }

    public static void u(Object pendingRequest) {
        if (pendingRequest == null) {
            throw new IllegalStateException("No pending capture request");
        }
    }
}
