// Stand-in for Firebase's heart-beat consumer under its shrunk name (not served).
package q9;

public interface d_2 {
}
