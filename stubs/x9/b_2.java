// Stand-in for Firebase's user-agent publisher under its shrunk name (not served).
package x9;

public interface b_2 {
}
