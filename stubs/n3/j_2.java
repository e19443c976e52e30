// Stand-in for a library callback under its shrunk name (not served): the two signals the app's
// sources implement.
package n3;

public interface j_2 {
    void f();

    void h();
}
