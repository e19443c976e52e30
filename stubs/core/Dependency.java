// Stand-in for a piece of the firebase libraries (not served): only the members the app's sources
// call.

package core;

/** A component's dependency on another component's interface. */
public final class Dependency {
    public final Class<?> anInterface;

    public Dependency(Class<?> anInterface) {
        this.anInterface = anInterface;
    }
}
