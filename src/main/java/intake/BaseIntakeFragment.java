/*
 * Base for the photo fragments that MaterialIntakeFragment.bindValues wires to itself: when shown
 * it sets the intake-edit subtitle, reports the controller's name as its subtitle, and is neither
 * editable nor read-only.
 */
package intake;

import app.fragments.PhotoFragment;

import de.mitalio.conligata.R;

public abstract class BaseIntakeFragment extends PhotoFragment {

    @Override
    public final void setUserVisibleHint(final boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        if (isVisible) {
            setSubTitleRes(R.string.lbl_intake_edit);
        }
    }

    @Override
    public final String getSubtitle() {
        final IntakeViewModel controller = (IntakeViewModel) getController();
        // Before a controller is attached the subtitle is an empty string.
        return controller == null ? "" : (String) controller.nameField.getValue();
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
