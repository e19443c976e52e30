// Stand-in for a library owner type under its shrunk name (not served): the one member the app's
// sources call.
package l2;

public interface a1_2 {
    void a();
}
