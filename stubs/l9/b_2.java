// Stand-in for the encoders library's encoding failure under its shrunk name (not served).
package l9;

public class b_2 extends RuntimeException {
    public b_2(String message) {
        super(message);
    }
}
