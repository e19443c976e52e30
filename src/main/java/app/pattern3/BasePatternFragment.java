package app.pattern3;

import app.fragments.BaseController;
import app.fragments.PhotoFragment;

import de.mitalio.conligata.R;

/**
 * Base for the pages inside PatternFragment; these overrides make a page neither read-only nor
 * editable.
 */
public abstract class BasePatternFragment extends PhotoFragment {

    @Override
    public final boolean isReadOnly() {
        return false;
    }

    @Override
    public final boolean isEditable() {
        return false;
    }

    @Override
    public final void setUserVisibleHint(boolean editable) {
        super.setUserVisibleHint(editable);

        // The edit subtitle is set only when the page becomes visible, never when it is hidden.
        if (editable) {
            setSubTitleRes(R.string.lbl_working_step_edit);
        }
    }

    @Override
    public final String getSubtitle() {
        String result = "";
        BaseController controller = getController();
        // No controller yet gives an empty subtitle.
        if (controller != null) {
            result = ((PatternViewModel)controller).nameField.getValue();
        }
        return result;
    }

}
