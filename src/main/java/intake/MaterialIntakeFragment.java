/*
 * Hosts the material intake screen as a pager of two tabs backed by an activity-scoped
 * IntakeViewModel. createModel fetches that model and seeds its material id from the arguments,
 * createAdapter builds the mode-0 tabs with this fragment as their holder, and bindValues hands
 * the same holder to the intake fragments before binding. When a list loads, the title comes from
 * its first item and a finished save closes the screen. Saved locations are merged into the
 * model's shared location list.
 */
package intake;

import android.content.Context;
import android.os.BaseBundle;
import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.ViewModelStoreOwner;

import app.ads2.StringUtils;
import app.fragments.BaseController;
import app.fragments.DetailController;
import app.material.BaseResultFragment;
import app.task2.BatchTask;
import app.task2.ChartGroupList;
import app.task2.LocationSavedListener;
import app.widgets.ChartUtils;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.dialogs.locations.SelectLocationDialogAdapterItem;

import gui.locations.select.LocationList;
import gui.locations.select.NodeList;

import java.util.List;

import ui.pager.AbstractFragmentPagerAdapter;

public class MaterialIntakeFragment extends BaseResultFragment implements LocationSavedListener {

    @Override
    public final BaseController createModel() {
        // Scoped to the host activity through ViewModelProvider, so fragments of the same activity
        // that ask for IntakeViewModel share this instance.
        DetailController controller = (IntakeViewModel) new ViewModelProvider((ViewModelStoreOwner) getHostActivity(true)).get(IntakeViewModel.class);
        final BaseBundle args = getArguments();
        // The id is set only when the argument is present; getMaterialId returns it and onSaveData
        // stores it as FK_mct_mat.
        if (args != null && args.containsKey(ChartUtils.SAVED_ID_KEY)) {
            controller.secondaryChanges.setValue(args.getLong(ChartUtils.SAVED_ID_KEY));
        }
        return controller;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Written on every resume, so App.dbVersion holds the value of the screen that resumed
        // last.
        App.dbVersion = R.id.nav_material_intake;
    }

    @Override
    public final void bindValues() {
        //propagate controller to fragments
        for (androidx.fragment.app.Fragment fragment : (List<androidx.fragment.app.Fragment>) getFragmentManager().getFragments()) {
            // Only BaseIntakeFragment instances among the manager's fragments are pointed at this
            // fragment; all others are left unchanged, and this happens before super.bindValues
            // runs.
            if (fragment instanceof BaseIntakeFragment) {
                ((BaseIntakeFragment) fragment).controllerRef = this;
            }
        }

        super.bindValues();
    }

    @Override
    public final boolean takePhotoWithCamera() {
        return false;
    }

    @Override
    public final AbstractFragmentPagerAdapter createAdapter(androidx.fragment.app.FragmentManager fragmentManager) {
        return new IntakeTabsAdapter(getHostActivity(true), fragmentManager, getArguments(), this, 0);
    }

    @Override
    public final boolean isLoadFromParent() {
        return true;
    }

    @Override
    public final String getTitle() {
        return ChartUtils.TITLE;
    }

    @Override
    public final String getSubtitle() {
        // Unlike BaseIntakeFragment.getSubtitle, there is no null check here: getController must
        // return an IntakeViewModel.
        return (String) ((IntakeViewModel) getController()).nameField.getValue();
    }

    @Override
    public final void onListLoaded(BatchTask task, ChartGroupList data) {
        super.onListLoaded(task, data);
        // After a save the screen closes; otherwise the title comes from the first item,
        // and an empty list leaves it unchanged.
        if (!task.loading) {
            getHostActivity(true).onBackPressed();
        } else if (data.size() > 0) {
            // The first item is cast to IntakeViewModel; an item of another type throws
            // ClassCastException.
            final IntakeViewModel material = (IntakeViewModel) data.get(0);
            setTitle((String) material.nameField.getValue());
        }
    }

    @Override
    public final void onLocationSaved(
            final Long currentLocationId,
            final Long parentId,
            final String city,
            final String locationName,
            final String locationAddress,
            final boolean recursive,
            final int level,
            final String leader) {
        final IntakeViewModel controller = (IntakeViewModel) getController();
        // When the saved location is the one currently selected, its new address replaces
        // locationPath; setValue has to be called on the main thread.
        if (StringUtils.compare(currentLocationId, (Comparable) controller.locationId.getValue()) == 0) {
            controller.locationPath.setValue(locationAddress);
        }
        if (recursive) {
            final Context context = getSafeContext();
            // Recursive saves are merged only when a context exists and the name is non-empty;
            // currentLocationId must then be non-null for longValue.
            if (context != null && !StringUtils.isEmpty(locationName)) {
                final LocationList locationList = controller.getLocations(false);
                final SelectLocationDialogAdapterItem location = new SelectLocationDialogAdapterItem(context, currentLocationId.longValue());
                location.locationId = parentId;
                location.locationName = locationName;
                location.address = locationAddress;
                location.sortOrder2 = level;
                location.city = leader;
                // Only when addItem accepts the item is the list rebuilt from its roots, as in
                // fillLocations, and handed to locationAdapter, which must already be set.
                if (locationList.addItem(location)) {
                    locationList.clear();
                    if (locationList.roots == null) {
                        locationList.roots = new NodeList();
                    }
                    locationList.addNodes(locationList.roots);
                    controller.locationAdapter.setItems(locationList);
                }
            }
        }
    }
}
