// Stand-in for a piece of play-services-nearby's connections client (not served): only the members
// the app's sources call.

package nearby;

public final class Absent extends Maybe {
    public static final Absent INSTANCE = new Absent();

    private Absent() {
    }

    @Override
    public boolean isPresent() {
        return false;
    }

    @Override
    public Object get() {
        throw new IllegalStateException("Optional.get() cannot be called on an absent value");
    }
}
