// Stand-in for a piece of play-services-nearby's connections client (not served): only the members
// the app's sources call.

package nearby;

public final class Present extends Maybe {
    private final Object value;

    public Present(Object value) {
        this.value = value;
    }

    @Override
    public boolean isPresent() {
        return true;
    }

    @Override
    public Object get() {
        return value;
    }
}
