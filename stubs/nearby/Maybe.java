// Stand-in for a piece of play-services-nearby's connections client (not served): only the members
// the app's sources call.

package nearby;

/** A value that is either there (Present) or not (Absent). */
public abstract class Maybe {
    public abstract boolean isPresent();

    /** The value; Absent throws IllegalStateException. */
    public abstract Object get();
}
