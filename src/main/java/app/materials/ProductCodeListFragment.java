/*
 * Lists the product codes of one material in a grid whose column count is a resource value. The
 * material id comes from the controller's changes LiveData reached through viewModel. Tapping a
 * code refreshes the EditMaterialCodeAction stored on its view, while onRefreshStart opens
 * EditMaterialCodeActivity directly for the current material. Deletion starts a ChartInUseCheck
 * and collapsing the search reloads through DataLoadingTask, both with list code 2.
 */
package app.materials;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ads2.CodecUtils;
import app.fragments.BaseController;
import app.fragments.ClickableListFragment;
import app.fragments.ControllerHolder;
import app.materials.codes.EditMaterialCodeAction;
import app.materials.codes.MaterialCodeAdapter;
import app.task2.BaseTask;
import app.task2.ChartInUseCheck;
import app.task2.DataLoadingTask;
import app.task2.IdNamePair;
import app.task2.MaterialCodesHostBase;
import app.ui2.ActivityHost;
import app.ui2.DataSaveHost;
import app.widgets.LogUtils;
import listadapter.ItemListAdapter;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import de.mitalio.conligata.gui.lists.BaseTextListAdapterItem;
import de.mitalio.conligata.gui.materials.data.codes.EditMaterialCodeActivity;
import de.mitalio.conligata.gui.materials.data.codes.list.MaterialCodeListAdapterItem;

public final class ProductCodeListFragment extends ClickableListFragment implements MaterialCodesHostBase {

  public ControllerHolder viewModel;

  @Override
  public final void setUserVisibleHint(boolean isVisible) {
    super.setUserVisibleHint(isVisible);

    if (isVisible) {
      setSubTitleRes(R.string.lbl_product_codes);
    }
    // Passed on for both visibility states, so the host also learns when this page is hidden;
    // other hosts are skipped.
    FragmentActivity host = getHostActivity(true);
    if (host instanceof ActivityHost) {
      ((BaseGuiActivity) host).setFabFragment(this, isVisible);
    }
  }

  @Override
  public final int getHelpLayoutId() {
    return R.layout.dlg_hlp_material_codes_list;
  }

  @Override
  public final boolean isDragEnabled() {
    return true;
  }

  @Override
  public final void onRefreshStart() {
    MaterialCodeAdapter adapter = (MaterialCodeAdapter) getAdapter();
    Long materialId = getSavedId();
    // The activity in the foreground at this moment is used rather than this fragment's host, and
    // it must be a BaseActivity for the launch.
    DataSaveHost activeHost = App.foregroundActivity;
    if (activeHost != null) {
      // The null argument and the saved material id are handed to the launcher; a null material id
      // is passed on unchanged.
      EditMaterialCodeActivity.launch((BaseActivity) activeHost, adapter.fragmentManager, null, materialId);
    } else {
      // Without a foreground activity nothing is opened; the error is logged under the adapter's
      // log tag instead.
      String message = LogUtils.nullArgumentMessage(DataSaveHost.class.getSimpleName());
      LogUtils.logError(adapter.logTag, message);
    }
  }

  @Override
  public final ItemListAdapter createAdapter() {

    return new MaterialCodeAdapter(getHostActivity(true), this, this, 2);
  }

  @Override
  public final boolean canDeleteItem(BaseListAdapterItem item) {

    // The task is built first, but execute only runs after the cast below, so an item of another
    // type throws ClassCastException and no check is started.
    BaseTask task = new ChartInUseCheck((BaseActivity) getHostActivity(true), this,
        R.string.async_data_removing, 2);
    long itemId = item.itemId;
    // the item must be a material code entry
    MaterialCodeListAdapterItem codeItem = (MaterialCodeListAdapterItem) item;
    task.execute(
        new IdNamePair[]{new IdNamePair(itemId, ((BaseTextListAdapterItem) item)
            .getText())});
    // Returns true as soon as the check is started, without waiting for its result.
    return true;
  }

  @Override
  public final int getColumnCountRes() {
    return R.integer.view_columns_product_code_list;
  }

  @Override
  public final int getEmptyMessageRes() {
    return R.string.info_empty_material_codes;
  }

  @Override
  public final void onResume() {

    // Set before super.onResume() so the flag is already in place when the base method runs.
    searchCollapsePending = true;
    super.onResume();
  }

  @Override
  public final String getItemTitle(BaseListAdapterItem item) {

    return CodecUtils.stripHtml(
        getString(R.string.query_remove_product_code, ((BaseTextListAdapterItem) item).getText()));
  }

  @Override
  public final int getTitleRes() {
    return R.string.info_remove_product_code;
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
      // A null id skips the reload.
      if (savedFilterId != null) {
        new DataLoadingTask((BaseActivity) getHostActivity(true), this, 2).execute(
            new Long[]{savedFilterId});
      }
    }
  }

  @Override
  public final Long getSavedId() {

    if (viewModel != null) {
      BaseController controller = viewModel.getController();
      // A set viewModel without a controller gives null; only without viewModel does the base
      // saved id apply.
      return controller == null ? null : (Long) controller.changes.getValue();
    }
    return super.getSavedId();
  }

  @Override
  public final void handleItemClick(View v) {
    Object tag = v.getTag();
    if (tag instanceof EditMaterialCodeAction) {
      EditMaterialCodeAction action = (EditMaterialCodeAction) tag;
      // The tapped view's action is reused and pointed at the current material before it
      // refreshes; views with other tags are ignored.
      action.key = getSavedId();
      action.onRefresh();
    }
  }

  @Override
  public final int getListId() {
    return 3;
  }
}
