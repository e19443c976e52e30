// Stand-in for CameraX's config interface (CameraX internals are not served): only the members the
// app's sources call (backup/BackupTask, h1_2).
package backup;

import app.camera.ActionDispatcher;

import java.util.Set;

/** A read-only config: options with values stored under priorities. */
public interface PropertyMap {
    boolean containsOption(PropertyKey key);

    /** The value of the option; an unknown option throws IllegalArgumentException. */
    Object getValue(PropertyKey key);

    /** The priorities the option holds values under. */
    Set getPriorities(PropertyKey key);

    /** The priority the option's value is stored under. */
    PropertyMeta getPriority(PropertyKey key);

    Set keys();

    /** The value of the option, or valueIfMissing. */
    Object retrieveOptionOrDefault(PropertyKey key, Object valueIfMissing);

    /** The value stored under the priority; throws IllegalArgumentException when there is none. */
    Object retrieveOptionWithPriority(PropertyKey key, PropertyMeta priority);

    /** Hands the options to the dispatcher. */
    void dispatchOptions(ActionDispatcher dispatcher);
}
