// Stand-in for Firebase's component Provider (not served): hands out its value.
package app.inject;

public interface ValueProvider {
    Object get();
}
