// Stand-in for a piece of CameraX's camera-core config (not served): only the members the app's
// sources call.

package backup;

import app.callback.SelectorSetting;

/** Options of a use case config. */
public interface Result {
    PropertyKey SELECTOR_SETTING_OPTION = PropertyKey.create("camerax.core.useCase.selectorSetting", SelectorSetting.class);
}
