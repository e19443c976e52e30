// Stand-in for a piece of CameraX's camera-core config (not served): only the members the app's
// sources call.

package backup;

import resolution.ResolutionChoice;

/** Options of an image output config. */
public interface OutputSettings {
    PropertyKey RESOLUTION_OPTION = PropertyKey.create("camerax.core.imageOutput.resolutionSelector", ResolutionChoice.class);
}
