/*
 * Lists usage entries of one usage type for the material whose id the controller's changes
 * LiveData holds. The type is read from the fragment arguments and defaults to "mat". It picks the
 * help layout and the list id, decides whether the material id becomes the edit action's key, and
 * is passed to UsageListLoader when collapsing the search reloads the list.
 */
package app.materials;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ads2.CodecUtils;
import app.ads2.StringUtils;
import app.fragments.BaseController;
import app.fragments.ClickableListFragment;
import app.fragments.ControllerHolder;
import app.materials.usage.MaterialUsageAdapter;
import app.materials.usage.UsageEditAction;
import app.task2.ChartInUseCheck;
import app.task2.IdNamePair;
import app.task2.UsageListLoader;
import app.task2.UsageView;
import app.ui2.ActivityHost;
import app.widgets.ChartUtils;
import listadapter.ItemListAdapter;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import de.mitalio.conligata.gui.lists.BaseTextListAdapterItem;

public final class MaterialUsageListFragment extends ClickableListFragment implements UsageView {

  public ControllerHolder viewModel;

  /**
   * Creates the fragment with its arguments. The usage type is always stored, even when null,
   * while the material id key is only written for a non-null id.
   */
  public static final MaterialUsageListFragment newInstance(Long materialId, String usageType) {

    MaterialUsageListFragment fragment = new MaterialUsageListFragment();
    Bundle args = new Bundle();

    args.putString(ChartUtils.ARG_USAGE_TYPE, usageType);
    if (materialId != null) {
      args.putLong(ChartUtils.ARG_MATERIAL_ID, materialId);
    }
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public final void setUserVisibleHint(boolean isVisible) {
    super.setUserVisibleHint(isVisible);

    if (isVisible) {
      setSubTitleRes(R.string.lbl_material_stock);
    }
    // Passed on for both visibility states; hosts that are not ActivityHost are skipped.
    FragmentActivity host = getHostActivity(true);
    if (host instanceof ActivityHost) {
      ((BaseGuiActivity) host).setFabFragment(this, isVisible);
    }
  }

  @Override
  public final int getHelpLayoutId() {
    String usageType = getUsageType();
    // Types other than "mat" and "nwk" get 0 instead of a layout id.
    if (StringUtils.compare(usageType, "mat") == 0) {
      return R.layout.dlg_hlp_material_usages_list;
    } else if (StringUtils.compare(usageType, "nwk") == 0) {
      return R.layout.dlg_hlp_landano_usages_list;
    } else {
      return 0;
    }
  }

  @Override
  public final boolean isDragEnabled() {
    return true;
  }

  @Override
  public final void onRefreshStart() {

    MaterialUsageAdapter adapter = (MaterialUsageAdapter) getAdapter();
    String usageType = getUsageType();
    Long savedId = getSavedId();
    // The constructor already receives the type and saved id, but getUsageType and getSavedId are
    // read again and key, note and amount are set below.
    UsageEditAction action = new UsageEditAction(adapter, null, null, usageType, savedId);
    String actionUsageType = getUsageType();
    Long parentId = getSavedId();
    // the material id is only set for material usages
    action.key = StringUtils.compare(actionUsageType, "mat") == 0 ? parentId : null;
    action.note = actionUsageType;
    action.amount = parentId;
    action.onRefresh();
  }

  @Override
  public final ItemListAdapter createAdapter() {
    return new MaterialUsageAdapter(getHostActivity(true), this, this, 2);
  }

  @Override
  public final boolean canDeleteItem(BaseListAdapterItem item) {

    // Returns true once the check is started, without waiting for its result.
    new ChartInUseCheck((BaseActivity) getHostActivity(true), this, R.string.async_data_removing,
        4).execute(
        new IdNamePair[]{new IdNamePair(item.itemId, ((BaseTextListAdapterItem) item)
            .getText())});
    return true;
  }

  @Override
  public final int getEmptyMessageRes() {
    return R.string.info_empty_material_usage;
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
        getString(R.string.query_remove_material_usage, ((BaseTextListAdapterItem) item).getText()));
  }

  @Override
  public final int getTitleRes() {
    return R.string.info_remove_usage_position;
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
      if (savedFilterId != null) {
        FragmentActivity activity = getHostActivity(true);
        new UsageListLoader((BaseActivity) activity, this, getUsageType()).execute(
            new Long[]{savedFilterId});
      }
    }
  }

  @Override
  public final Long getSavedId() {

    // A set viewModel with no controller yields null; only without viewModel does the base class
    // supply the id.
    if (viewModel != null) {
      BaseController controller = viewModel.getController();
      return controller != null ? (Long) controller.changes.getValue() : null;
    }
    return super.getSavedId();
  }

  @Override
  public final void handleItemClick(View v) {
    Object tag = v.getTag();
    if (tag instanceof UsageEditAction) {
      UsageEditAction action = (UsageEditAction) tag;
      String usageType = getUsageType();
      Long parentId = getSavedId();
      // These are the same assignments as in onRefreshStart, so a tapped action is configured the
      // same way as the one created there.
      action.key = StringUtils.compare(usageType, "mat") == 0 ? parentId : null;
      action.note = usageType;
      action.amount = parentId;
      action.onRefresh();
    }
  }

  @Override
  public final int getListId() {
      String usageType = getUsageType();
      // Since getUsageType never returns null, missing arguments resolve to "mat" and thus list id
      // 2. "nwk" also maps to 2, "mct" to 1, and any other type to -1.
      if (StringUtils.compare(usageType, "mat") == 0) {
        return 2;
      } else if (StringUtils.compare(usageType, "nwk") == 0) {
        return 2;
      } else if (StringUtils.compare(usageType, "mct") == 0) {
        return 1;
      } else {
        return -1;
      }
  }

  public final String getUsageType() {

    String usageType = null;
    BaseBundle args = getArguments();
    // Missing arguments, a missing key or a stored null all fall back to "mat", so callers never
    // see null.
    if (args != null && args.containsKey(ChartUtils.ARG_USAGE_TYPE)) {
      usageType = args.getString(ChartUtils.ARG_USAGE_TYPE);
    }

    return usageType != null ? usageType : "mat";
  }
}
