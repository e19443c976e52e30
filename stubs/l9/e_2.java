// Stand-in for the encoders library's object encoder context under its shrunk name (not served): the app's sources only cast to it.
package l9;

public interface e_2 {
}
