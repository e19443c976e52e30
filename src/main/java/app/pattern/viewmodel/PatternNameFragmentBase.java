/*
 * A photo fragment base that is never read-only or editable and takes its subtitle from its
 * controller's pattern name, cast to PatternPictureViewModel, or an empty string when no
 * controller is set.
 */
package app.pattern.viewmodel;

import app.fragments.BaseController;
import app.fragments.PhotoFragment;

/**
 * Common functions for fragments showing the pattern name.
 */
public abstract class PatternNameFragmentBase extends PhotoFragment {

    @Override
    public final boolean isReadOnly() {
        return false;
    }

    @Override
    public final boolean isEditable() {
        return false;
    }

    @Override
    public final String getSubtitle() {
        final BaseController baseController = this.getController();
        return baseController != null
                ? ((PatternPictureViewModel) baseController).nameField.getValue()
                : "";
    }
}
