// Stand-in for the encoders library's object encoder under its shrunk name (not served): only the members the app's sources call.
package l9;

public interface d_2 {
    void a(Object value, Object context) throws java.io.IOException;
}
