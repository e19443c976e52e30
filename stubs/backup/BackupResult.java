// Stand-in for a piece of CameraX's camera-core config (not served): only the members the app's
// sources call.

package backup;

/** A use case's output config, read through its options. */
public interface BackupResult {
    PropertyKey SELECTOR_OPTION = PropertyKey.create("camerax.core.imageOutput.selector", BackupSelector.class);
    PropertyKey MODE_OPTION = PropertyKey.create("camerax.core.imageOutput.mode", Integer.class);
    PropertyKey PRIMARY_FLAG_OPTION = PropertyKey.create("camerax.core.imageOutput.primaryFlag", Boolean.class);
    PropertyKey SECONDARY_FLAG_OPTION = PropertyKey.create("camerax.core.imageOutput.secondaryFlag", Boolean.class);

    Object readOption(PropertyKey key);

    Object readOptionOrDefault(PropertyKey key, Object valueIfMissing);
}
