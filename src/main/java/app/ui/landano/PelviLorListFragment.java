/*
 * Shows the pictures of one record in a searchable, drag-enabled list backed by a PictureAdapter.
 * The record id comes from getSavedId, which prefers the controller held by landanoHolder and uses
 * the superclass value only when there is no holder or no controller. That id is given to an
 * EditPictureAction on pull-to-refresh and on item clicks, and it drives a DataLoadingTask when
 * the search is collapsed. Deleting an item starts a ChartInUseCheck task instead of removing the
 * item directly.
 */
package app.ui.landano;

import app.fragments.BaseController;
import app.fragments.ClickableListFragment;
import app.fragments.ControllerHolder;
import app.landano.pictures.EditPictureAction;
import app.landano.pictures.PictureAdapter;
import app.task2.ChartInUseCheck;
import app.task2.DataLoadingTask;
import app.task2.IdNamePair;
import app.task2.LandanoPicturesHostBase;
import app.ads2.CodecUtils;
import app.ui2.ActivityHost;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import de.mitalio.conligata.gui.needleworks.data.pictures.list.PelviLorListAdapterItem;

import listadapter.ItemListAdapter;

/**
 * Lists a landano's pictures. When landanoHolder is set, its controller supplies the
 * landano id.
 */
public final class PelviLorListFragment extends ClickableListFragment implements LandanoPicturesHostBase {

	/**
	 * When null, or when it holds no controller, getSavedId falls back to the superclass id.
	 */
	public ControllerHolder landanoHolder;
	
	@Override
	public final void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
		if (visible) setSubTitleRes(R.string.lbl_landano_pictures);
		final FragmentActivity act = getHostActivity(true);
	    // The fragment asks the host to show its FAB while visible and drops that request when
	    // hidden, but only if the host is an ActivityHost.
	    if (act instanceof ActivityHost) ((BaseGuiActivity)act).setFabFragment(this, visible);
	}

	@Override
	public final int getHelpLayoutId() {
		return R.layout.dlg_hlp_landano_picture_list;
	}
	
	@Override
	public final boolean isSearchable() {
		return true;
	}
	
	@Override
	public final boolean isDragEnabled() {
		return true;
	}
	
	@Override
	public final void onRefreshStart() {
        // Reloads through an EditPictureAction that carries the current landano id.
        final PictureAdapter adapter = (PictureAdapter)this.getAdapter();
	    final EditPictureAction action = new EditPictureAction(
	        adapter, null
	    );
	    // The key must be set before onRefresh so the action reloads pictures for the current
	    // record id.
	    action.key = this.getSavedId();
	    action.onRefresh();
	}
	
	@Override
	public final ItemListAdapter createAdapter() {
		// The fragment serves as both the owning fragment and the click listener for the adapter.
		return new PictureAdapter(
		    getHostActivity(true),
		    this,
		    this
		);
	}

	@Override
	public final boolean canDeleteItem(final BaseListAdapterItem item) {
		// The check runs asynchronously on the item's id and cropName, and true is returned at
		// once whatever its outcome.
		new ChartInUseCheck(
		    ((BaseActivity)getHostActivity(true)),
		    this,
		    R.string.async_data_removing,
		    6
		)
			.execute(new IdNamePair[]{new IdNamePair(item.itemId, ((PelviLorListAdapterItem)item).cropName)});
		return true;
	}
	
	@Override
	public final int getListId() {
		return 1;
	}
	
	@Override
	public final int getEmptyMessageRes() {
		return R.string.info_empty_landano_picture_list;
	}

	@Override
	public final void onStop() {
		// Setting the flag before the superclass stop marks the search view to be collapsed later.
		searchCollapsePending=true;
		super.onStop();
	}
	
	@Override
	public final String getItemTitle(final BaseListAdapterItem item) {
		// The confirmation text embeds the crop name, and HTML is stripped because the string
		// resource may carry markup.
		return CodecUtils.stripHtml(getString(R.string.query_remove_landano_picture, ((PelviLorListAdapterItem)item).cropName));
	}
  
	@Override
	public final int getTitleRes() {	return R.string.info_remove_landano_picture; }
	
	@Override
	public final boolean isSpecialList() {
		return true;
	}
	

	@Override
	public final void collapseSearch(boolean isFilterApplied) {
		super.collapseSearch(isFilterApplied);
		/* reload the landano whose id the controller currently holds */
		if (null!=this.landanoHolder) {
			final BaseController ctrlr = this.landanoHolder.getController();
			if (null!=ctrlr) {
			    final Long updatedId = (Long)ctrlr.changes.getValue();
			    if (null!=updatedId) {
			        new DataLoadingTask(
			            (BaseActivity)getHostActivity(true),
			            this,
			            4
			        )
			            .execute(new Long[]{updatedId});
			    }
			}
		}
	}
		
	@Override
	public final Long getSavedId() {
		if (null != this.landanoHolder && null != this.landanoHolder.getController()) {
	        // If a controller exists but its changes value is null, null is returned rather than
	        // the superclass id.
	        return (Long)this.landanoHolder.getController().changes.getValue();
		} else {
	        return super.getSavedId();
		}
	}

	@Override
	public final void handleItemClick(View view) {
		final Object action = view.getTag();
		// Only views tagged with an EditPictureAction respond; the key is refreshed at click time
		// so it matches the current record.
		if (action instanceof EditPictureAction) {
			 final EditPictureAction editAction = (EditPictureAction)action;
			 editAction.key = getSavedId();
			 editAction.onRefresh();
		}
	}
	
}
