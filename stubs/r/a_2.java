// Stand-in for a library function type under its shrunk name (CameraX / event-transport
// internals, not served): maps one value to another.
package r;

public interface a_2 {
    Object apply(Object input);
}
