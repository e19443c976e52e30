// Stand-in for CameraX's precondition checks (CameraX internals are not served): only the members
// the app's sources call.
package imaging;

public final class SignInClientFactory {
    private SignInClientFactory() {
    }

    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    public static Object checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
