/*
 * Base for the photo pages of PelviLorActivity. Each page shows the edit subtitle when it becomes
 * visible and reports itself neither editable nor read-only. Its subtitle comes from the shared
 * model's name, or an empty string when there is no controller yet.
 */
package pelvilor;

import app.fragments.BaseController;
import app.fragments.PhotoFragment;

import de.mitalio.conligata.R;

public abstract class PelviLorBaseFragment extends PhotoFragment {
  @Override
  public void setUserVisibleHint(boolean visible) {
    super.setUserVisibleHint(visible);
    if (visible) setSubTitleRes(R.string.lbl_landano_picture_edit);
  }

  @Override
  public final boolean isEditable() {
    return false;
  }

  @Override
  public final boolean isReadOnly() {
    return false;
  }

  @Override
  public final String getSubtitle() {
    BaseController model = getController();
    if (model != null) {
      PelviLorViewModel npcModel = (PelviLorViewModel) model;
      String txtValue = npcModel.nameField.getText();
      return txtValue;
    } else return "";
  }
}
