/*
 * Shows pattern steps in a searchable, draggable list backed by SoltaNoAdapter. The parent id
 * comes from the controller in adapter2 when one is set, and otherwise from the saved id. Row
 * clicks and onRefreshStart both stamp that parent id onto a PatternStepClickItem as its key and
 * call onRefresh to open the step editor. collapseSearch reloads the steps through
 * DataLoadingTask, and onResume sets searchCollapsePending before the base class resumes.
 */
package soltano;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ads2.CodecUtils;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import de.mitalio.conligata.gui.lists.BaseTextListAdapterItem;

import app.fragments.BaseController;
import app.fragments.ClickableListFragment;
import app.fragments.ControllerHolder;

import app.ui2.ActivityHost;

import listadapter.ItemListAdapter;

import app.task2.DataLoadingTask;
import app.task2.DataRemovalTask;
import app.task2.IdNamePair;
import tasks.PatternStepsHostBase;

public final class SoltaNoListFragment extends ClickableListFragment implements PatternStepsHostBase {

	public ControllerHolder adapter2;

	@Override
	public final boolean isSearchable() {
		return true;
	}

	@Override
	public final ItemListAdapter createAdapter() {
		// Item type 2 goes to the adapter, and this fragment serves as both the fragment and the
		// click listener.
		return new SoltaNoAdapter(getHostActivity(true), this, this, 2);
	}

	@Override
	public final boolean canDeleteItem(final BaseListAdapterItem adapterItem) {
		final BaseActivity activity = (BaseActivity) getHostActivity(true);
		// Returns true as soon as the removal task is started, using 1 where BrivoTixListFragment
		// uses 0.
		final DataRemovalTask task = new DataRemovalTask(activity, this, 1);
		task.execute(new IdNamePair[]{new IdNamePair(adapterItem.itemId, ((BaseTextListAdapterItem) adapterItem).getText())});
		return true;
	}

	@Override
	public final int getTitleRes() {
		return R.string.info_remove_step;
	}

	@Override
	public final int getEmptyMessageRes() {
		return R.string.info_empty_working_step_list;
	}

	@Override
	public final boolean isDragEnabled() {
		return true;
	}

	@Override
	public final int getHelpLayoutId() {
		return R.layout.dlg_hlp_pattern_steps_list;
	}

	@Override
	public final String getItemTitle(final BaseListAdapterItem adapterItem) {
		return CodecUtils.stripHtml(getString(R.string.query_remove_pattern_step, ((BaseTextListAdapterItem) adapterItem).getText()));
	}

	@Override
	public final void onRefreshStart() {
		SoltaNoAdapter adapter = (SoltaNoAdapter) getAdapter();
		// an item without id opens the editor for a new step
		PatternStepClickItem phantomItem = new PatternStepClickItem(adapter, null);
		// The key is set after construction because the constructor takes only the item id. It
		// carries the parent id into the editor bundle.
		phantomItem.key = getSavedId();
		phantomItem.onRefresh();
	}

	@Override
	public final void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);

		if (visible) {
			setSubTitleRes(R.string.lbl_working_steps);
		}
		FragmentActivity hostActivity = getHostActivity(true);
		if (hostActivity instanceof ActivityHost) {
			((BaseGuiActivity) hostActivity).setFabFragment(this, visible);
		}
	}

	@Override
	public final void collapseSearch(boolean silent) {
		super.collapseSearch(silent);
		// Reloads only when a holder, a controller and a non-null value are all present; otherwise
		// the list keeps its items.
		if (null != adapter2) {
			BaseController fragmentController = adapter2.getController();
			if (null != fragmentController) {
				// The controller's changes value is cast to Long, as getSavedId also assumes, so
				// it must hold a parent id.
				Long id = (Long) fragmentController.changes.getValue();
				if (null != id) {
					new DataLoadingTask((BaseActivity) getHostActivity(true), this,
							5).execute(new Long[]{id});
				}
			}
		}
	}

	@Override
	public final void onResume() {
		// The flag is set before super.onResume() runs.
		searchCollapsePending = true;
		super.onResume();
	}

	@Override
	public final Long getSavedId() {
		// The controller's value wins even when it is null, because the check is on the controller
		// and not on its value.
		return null != adapter2 && null != adapter2.getController()
				? (Long) adapter2.getController().changes.getValue() : super.getSavedId();
	}

	@Override
	public final void handleItemClick(View v) {
		Object tag = v.getTag();
		// Clicks on views tagged with anything else are ignored.
		if (tag instanceof PatternStepClickItem) {
			PatternStepClickItem item = (PatternStepClickItem) tag;
			// The key is refreshed on every click, so the editor gets the parent id current at
			// click time rather than the one from when the row was bound.
			item.key = getSavedId();
			item.onRefresh();
		}
	}

	@Override
	public final int getListId() {
		return 2;
	}

}
