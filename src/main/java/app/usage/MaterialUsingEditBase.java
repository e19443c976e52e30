/*
 * Base for the usage edit tabs: it reports itself as neither editable nor read-only, sets a fixed
 * subtitle resource when it becomes visible, and reads its subtitle from the usage view model's
 * name field.
 */
package app.usage;

import de.mitalio.conligata.R;

import app.fragments.PhotoFragment;
import app.fragments.BaseController;

public abstract class MaterialUsingEditBase extends PhotoFragment {

	@Override
	public final boolean isEditable() {
		return false;
	}

	@Override
	public final boolean isReadOnly() {
		return false;
	}

	@Override
	public final void setUserVisibleHint(final boolean visible) {
		super.setUserVisibleHint(visible);

		if (visible) {
			setSubTitleRes(R.string.lbl_using_edit);
		}
	}

	@Override
	public final String getSubtitle() {
		final BaseController controller = getController();

		// With no controller attached, the subtitle is an empty string instead of a dereference of
		// null.
		return controller != null? ((UsageViewModel) controller).nameField.getValue(): "";
	}
}
