/*
 * Supplies the subtitle and edit flags for material photo fragments. The subtitle comes from the
 * controller's name field, and both edit checks always answer false.
 */
package app.material;

import app.fragments.PhotoFragment;
import app.fragments.BaseController;

public abstract class BaseMaterialFragment extends PhotoFragment {
    @Override
    public final String getSubtitle() {
        final BaseController baseController = this.getController();
        // A controller that is not a MaterialViewModel throws ClassCastException here. A null
        // controller gives an empty subtitle.
        final MaterialViewModel materialController = baseController != null ? (MaterialViewModel) baseController : null;
        String subtitle = materialController != null ? materialController.nameField.getValue() : "";
        return subtitle;
    }

    @Override
    public final boolean isEditable() {
        final boolean result = false;
        return result;
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }
}
