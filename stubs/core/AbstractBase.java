// Stand-in for a piece of play-services-auth's internal message classes (not served): only the
// members the app's sources call.

package core;

public abstract class AbstractBase {
    public final Object owner;
    public final int kind;

    protected AbstractBase(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
