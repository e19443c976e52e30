/*
 * Full-screen list fragment that lets the user pick a location from a LocationTreeAdapter and
 * passes the choice to its target fragment. Items arrive through setItems, which creates the
 * adapter only when the target is a LocationSavedListener. The items are saved to and restored
 * from the instance state as a parcelable array. Tapping a row writes its id and address into the
 * target's IntakeViewModel and dismisses the dialog.
 */
package gui.locations.select;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import app.listfragment.BaseListFragment;
import app.task2.LocationSavedListener;
import app.widgets.ChartUtils;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.dialogs.locations.SelectLocationDialogAdapterItem;

import intake.IntakeViewModel;
import intake.MaterialIntakeFragment;

import java.util.AbstractCollection;
import java.util.Arrays;

public final class SelectLocationDialog extends BaseListFragment {
    public LocationTreeAdapter adapter = null;
    /** True when the caller already has a location selected; set before the dialog is shown. */
    public boolean hasSelection;

    @Override
    public final int getContentLayoutId() {
        return R.layout.dlg_list_select;
    }

    @Override
    public final int getTitleResId() {
        return R.string.action_location_select;
    }

    @Override
    public final boolean usesFullscreenLayout() {
        return true;
    }

    @Override
    public final void onLayoutReady() {
        // With a MaterialIntakeFragment target, this writes nulls to its location fields and
        // closes the dialog as soon as the layout is ready.
        setSelectedLocation(null, null);
    }

    @Override
    public final int getSpanCountResId() {
        return R.integer.view_columns_location_list;
    }

    @Override
    public final int getSpanCount() {
        // Never below 1. With an adapter it equals the item count, so 0 items still give one
        // column.
        return Math.max(1, adapter != null ? adapter.items.size() : 1);
    }

    public final void setSelectedLocation(Long locationId, String locationPath) {
        // Only a MaterialIntakeFragment target is updated and causes dismissal; with any other
        // target, or none, the call does nothing.
        androidx.fragment.app.Fragment host = getTargetFragment();
        if (host instanceof MaterialIntakeFragment) {
            MaterialIntakeFragment mif = (MaterialIntakeFragment)host;
            IntakeViewModel c = (IntakeViewModel)mif.getController();
            c.locationId.setValue(locationId);
            c.locationPath.setValue(locationPath);
            dismiss();
        }
    }

    public final void setItems(LocationList locations) {
        androidx.fragment.app.Fragment host = getTargetFragment();
        if (adapter == null && host instanceof LocationSavedListener) {
            adapter = new LocationTreeAdapter(
                requireHostActivity(),
                this,
                this,
                (LocationSavedListener)getTargetFragment()
            );
        }
        // Without an adapter the locations are dropped, which happens when the target is not a
        // LocationSavedListener.
        if (adapter != null)
            adapter.setItems(locations);
    }

    @Override
    public final View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState)
    {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        // Saved items are restored only when no adapter exists yet. Arrays.copyOf converts the
        // Parcelable[] to the item type and throws if an element has another type.
        if (adapter == null && savedInstanceState != null && savedInstanceState.containsKey(ChartUtils.LOCATIONS_KEY)) {
            Parcelable[] parcels = savedInstanceState.getParcelableArray(ChartUtils.LOCATIONS_KEY);
            SelectLocationDialogAdapterItem[] list = parcels == null ? null : Arrays.copyOf(parcels, parcels.length, SelectLocationDialogAdapterItem[].class);
            /* Restore items */
            if (list != null) {
                LocationList locations = new LocationList();
                locations.addAll(Arrays.asList(list));
                setItems(locations);
            }
        }

        recyclerView.setAdapter(adapter);

        return root;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (adapter == null)
            return;
        AbstractCollection<?> l = adapter.copyItems();
        SelectLocationDialogAdapterItem[] array = new SelectLocationDialogAdapterItem[l.size()];
        int i = 0;
        for (Object tax : l) {
            array[i++] = (SelectLocationDialogAdapterItem) tax;
        }
        outState.putParcelableArray(ChartUtils.LOCATIONS_KEY, array);
    }

    @Override
    public final void onClick(View view) {
        int position = recyclerView.getChildAdapterPosition(view);
        // getChildAdapterPosition returns -1 for a view not bound to an item, hence the range
        // check. The item's address is passed on as the location path.
        if (position >= 0 && position < adapter.copyItems().size()) {
            SelectLocationDialogAdapterItem item = (SelectLocationDialogAdapterItem) adapter.getItem(position);
            setSelectedLocation(item.itemId, item.address);
        }
    }
}
