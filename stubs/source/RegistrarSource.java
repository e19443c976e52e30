package source;

/**
 * Stand-in for Firebase's provider of a lazily built value (not served): only the members the
 * app's sources call.
 */
public interface RegistrarSource {
    Object get();
}
