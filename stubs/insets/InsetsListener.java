// Stand-in for the instance constructor of a JSON library's newer internals, under the name some
// creators implement; it is the same type as objects.InsetsListener.
package insets;

public interface InsetsListener extends objects.InsetsListener {
}
