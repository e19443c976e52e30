/*
 * Base for product-code pages: it sets the code-edit title when the page becomes visible and
 * reports itself as neither editable nor read-only. Its subtitle is the view model's product code,
 * or empty while no controller is attached.
 */
package app.productcode;

import app.fragments.BaseController;
import app.fragments.PhotoFragment;

import de.mitalio.conligata.R;

public abstract class ProductCodeFragmentBase extends PhotoFragment {
    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        if (z) {
            setTitleRes(R.string.lbl_code_edit);
        }
    }

    @Override
    public final boolean isEditable() {
        return false;
    }

    @Override
    public final String getSubtitle() {
        BaseController controller = getController();
        if (controller == null) {
            return "";
        }
        return (String) ((ProductCodeViewModel) controller).productCode.getValue();
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }
}
