// Stand-in for a piece of CameraX's camera-core config (not served): only the members the app's
// sources call.

package backup;

import app.camera.ActionDispatcher;

import java.util.Set;

/** A read-only config: options with values stored under priorities. */
public interface PropertyMap {
    boolean containsKey(PropertyKey key);

    /** The value of the highest priority; throws IllegalArgumentException when the option is missing. */
    Object resolveValue(PropertyKey key);

    /** The priorities the option holds values under. */
    Set getAllValues(PropertyKey key);

    /** The highest priority the option holds a value under. */
    PropertyMeta resolveSpec(PropertyKey key);

    Set getKeys();

    /** The value of the highest priority, or valueIfMissing. */
    Object putValue(PropertyKey key, Object valueIfMissing);

    /** The value stored under the priority; throws IllegalArgumentException when there is none. */
    Object resolveWithDefault(PropertyKey key, PropertyMeta priority);

    void onDispatch(ActionDispatcher dispatcher);
}
