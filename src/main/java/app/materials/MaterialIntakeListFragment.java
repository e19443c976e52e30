/*
 * Lists the stock intakes of one material, whose id comes from the controller's changes LiveData
 * reached through viewModel. Taps and onRefreshStart both point an EditIntakeAction at that id and
 * call onRefresh. Deletion starts a ChartInUseCheck, and collapsing the search reloads the list
 * with DataLoadingTask.
 */
package app.materials;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ads2.CodecUtils;
import app.fragments.BaseController;
import app.fragments.ClickableListFragment;
import app.fragments.ControllerHolder;
import app.materials.intake.EditIntakeAction;
import app.materials.intake.MaterialIntakeAdapter;
import app.task2.ChartInUseCheck;
import app.task2.DataLoadingTask;
import app.task2.DefaultPolicy;
import app.task2.IdNamePair;
import app.ui2.ActivityHost;
import listadapter.ItemListAdapter;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import de.mitalio.conligata.gui.lists.BaseTextListAdapterItem;

public final class MaterialIntakeListFragment extends ClickableListFragment implements DefaultPolicy {

  public ControllerHolder viewModel;

  @Override
  public final void setUserVisibleHint(boolean isVisible) {
    super.setUserVisibleHint(isVisible);

    if (isVisible) {
      setSubTitleRes(R.string.lbl_material_stock);
    }
    // Runs for both true and false, so the host receives the visibility change either way; hosts
    // that are not ActivityHost are skipped.
    FragmentActivity host = getHostActivity(true);
    if (host instanceof ActivityHost) {
      ((BaseGuiActivity) host).setFabFragment(this, isVisible);
    }
  }

  @Override
  public final int getHelpLayoutId() {
    return R.layout.dlg_hlp_material_intakes_list;
  }

  @Override
  public final boolean isDragEnabled() {
    return true;
  }

  @Override
  public final void onRefreshStart() {

    // Unlike handleItemClick, which reuses the action stored on the tapped view, this builds a new
    // action with a null second argument before pointing it at the current material.
    EditIntakeAction action = new EditIntakeAction((MaterialIntakeAdapter) getAdapter(), null);
    action.key = getSavedId();
    action.onRefresh();
  }

  @Override
  public final ItemListAdapter createAdapter() {
    return new MaterialIntakeAdapter(getHostActivity(true), this, this, 2);
  }

  @Override
  public final boolean canDeleteItem(BaseListAdapterItem item) {

    // The list code 3 also goes to DataLoadingTask in collapseSearch. true is returned as soon as
    // the check is started, without waiting for its result.
    new ChartInUseCheck((BaseActivity) getHostActivity(true), this, R.string.async_data_removing,
        3).execute(
        new IdNamePair[]{new IdNamePair(item.itemId, ((BaseTextListAdapterItem) item)
            .getText())});
    return true;
  }

  @Override
  public final int getEmptyMessageRes() {
    return R.string.info_empty_material_intakes;
  }

  @Override
  public final void onResume() {

    // Set before super.onResume() so the flag is in place when the base method runs.
    searchCollapsePending = true;
    super.onResume();
  }

  @Override
  public final String getItemTitle(BaseListAdapterItem item) {

    return CodecUtils.stripHtml(
        getString(R.string.query_remove_material_intake, ((BaseTextListAdapterItem) item).getText()));
  }

  @Override
  public final int getTitleRes() {
    return R.string.info_remove_stock_position;
  }

  @Override
  public final boolean isSpecialList() {
    return true;
  }

  @Override
  public final void collapseSearch(boolean hasSearchFilter) {

    super.collapseSearch(hasSearchFilter);
    if (viewModel != null) {
      BaseController controller = viewModel.getController();
      if (controller == null) {
        return;
      }

      // reload the list for the current material
      Long savedFilterId = (Long) controller.changes.getValue();
      // With no material id yet there is nothing to load, so the list is left as it is.
      if (savedFilterId != null) {
        new DataLoadingTask((BaseActivity) getHostActivity(true), this, 3).execute(
            new Long[]{savedFilterId});
      }
    }
  }

  @Override
  public final Long getSavedId() {

    // When viewModel is set, its controller is the only source: a missing controller gives null
    // rather than falling back to the base saved id.
    if (viewModel != null) {
      BaseController controller = viewModel.getController();
      return controller != null ? (Long) controller.changes.getValue() : null;
    }
    return super.getSavedId();
  }

  @Override
  public final void handleItemClick(View v) {
    Object tag = v.getTag();
    // Views tagged with anything else are ignored.
    if (tag instanceof EditIntakeAction) {
      EditIntakeAction action = (EditIntakeAction) tag;
      action.key = getSavedId();
      action.onRefresh();
    }
  }

  @Override
  public final int getListId() {
    return 1;
  }
}
