// Stand-in for the instance constructor of a JSON library's newer internals (the served version
// lacks the pieces the callers use): what the creator lookup returns; the app's sources call none
// of its members.
package objects;

public interface InsetsListener {
}
