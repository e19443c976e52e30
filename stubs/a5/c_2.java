// Stand-in for the event-transport library's wall clock under its shrunk name (not served).
package a5;

public class c_2 {
    public long a() {
        return System.currentTimeMillis();
    }
}
