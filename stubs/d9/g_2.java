// Stand-in for the Firebase app under its shrunk name (not served): c gives the key its stored
// data is kept under.
package d9;

public class g_2 {
    public final String name;

    public g_2(String name) {
        this.name = name;
    }

    public String c() {
        return name;
    }
}
