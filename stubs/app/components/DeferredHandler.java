// Stand-in for Firebase's Deferred.DeferredHandler (not served): told once the deferred value
// becomes available.
package app.components;

import app.inject.ValueProvider;

public interface DeferredHandler {
    void handle(ValueProvider provider);
}
