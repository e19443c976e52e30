package landano;

import app.fragments.BaseController;
import app.fragments.PhotoFragment;

/**
 * Base fragment of the landano pages; the subtitle shows the landano name.
 */
public abstract class LandanoFragmentBase extends PhotoFragment {

    /**
     * Returns an empty subtitle while no controller is present, so the name is only read from an
     * existing model.
     */
    @Override
    public final String getSubtitle() {
        BaseController controller = getController();
        return controller != null ? ((LandanoViewModel) controller).nameField.getValue() : "";
    }

    @Override
    public final boolean isEditable() {
        return false;
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }

}
