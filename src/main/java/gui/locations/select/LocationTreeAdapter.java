/*
 * Drives the location picker's RecyclerView, where each row shows a location's tree indent, type
 * icon and name with edit and add buttons. Lists are created as LocationList and rows as
 * LocationViewHolder. Editing goes through showEditDialog, whose OK button hands the input to
 * SaveLocationClickListener. onLocationSaved forwards a save event to selectionListener and then
 * patches the matching rows in place.
 */
package gui.locations.select;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ads2.StringUtils;
import androidx.core.content.ContextCompat;
import app.task2.LocationSavedListener;
import app.ui2.ResourceProvider;
import app.widgets.ChartUtils;

import com.google.android.material.textfield.TextInputLayout;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.dialogs.locations.SelectLocationDialogAdapterItem;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;

import com.afollestad.materialdialogs.MaterialDialog;

import listadapter.ContextMenuViewHolder;
import listadapter.FragmentItemListAdapter;
import listadapter.ItemList;
import listadapter.ItemListAdapter;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.AbstractCollection;

public final class LocationTreeAdapter extends FragmentItemListAdapter implements LocationSavedListener {
    /**
     * Receives each save event first; when it is null, only the local row update happens.
     */
    public final LocationSavedListener selectionListener;

    public LocationTreeAdapter(
        FragmentActivity context,
        androidx.fragment.app.Fragment parent,
        View.OnClickListener clickListener,
        LocationSavedListener selectionListener)
    {
        super(context, parent, clickListener);

        this.selectionListener = selectionListener;
    }

    @Override
    public final void onLocationSaved(final Long locationId, Long parentId, final String locationPath, final String locationName, final String address, boolean isSibling, int locType, String indent) {
        if (selectionListener != null) {
            selectionListener.onLocationSaved(locationId, parentId, locationPath, locationName, address, isSibling, locType, indent);
        }
        // Only non-sibling saves update existing rows. Each item whose itemId matches gets the new
        // name and address, the type in sortOrder2 and the indent in city. The list is redrawn
        // only if at least one item matched, so an unknown id causes no refresh.
        if (!isSibling) {
            AbstractCollection<?> l = copyItems();

            boolean found = false;

            for (Object o : l) {
                SelectLocationDialogAdapterItem i = (SelectLocationDialogAdapterItem) o;
                if (StringUtils.compare(i.itemId, locationId) == 0) {
                    i.locationName = locationName;
                    i.address = address;
                    i.sortOrder2 = locType;
                    i.city = indent;
                    found = true;
                }
            }
            if (found) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds a fresh dialog on each call, so a rejected entry is shown again by calling this
     * method with an error. parent must be a BaseActivity because it is cast to one to get the
     * Context.
     */
    public final void showEditDialog(
        ResourceProvider parent,
        Long parentId,
        Long newParentId,
        String name,
        @StringRes int errorId,
        boolean sameLevel
    )
    {
        Context context = (BaseActivity)parent;
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_edit_name, null);
        EditText editText = (EditText)view.findViewById(R.id.edtName);
        editText.setText(name);
        TextInputLayout til = (TextInputLayout)view.findViewById(R.id.tilName);

        // errorId 0 means there is no error to show, so the error line is disabled.
        if (errorId != 0) {
            til.setError(context.getString(errorId));
            til.setErrorEnabled(true);
        } else {
            til.setErrorEnabled(false);
        }

        LinearLayout linSiblingOrChild = (LinearLayout)view.findViewById(R.id.linLevel);
        final RadioButton rbtSiblingOrChild = (RadioButton)view.findViewById(R.id.rbtSameLevel);
        // The sibling-or-child choice appears only for sameLevel edits and then starts with the
        // same-level button checked. Otherwise the hidden button is not read by the listener.
        linSiblingOrChild.setVisibility(sameLevel ? View.VISIBLE : View.GONE);

        if (sameLevel) {
            rbtSiblingOrChild.setChecked(true);
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.lbl_location);
        builder.customView(view, false);
        builder.positiveText(android.R.string.ok);
        builder.positiveColorRes(R.color.colorAccent);
        // The listener keeps the EditText and radio button, so it reads their values when OK is
        // pressed, not when the dialog is built.
        builder.onPositive(new SaveLocationClickListener(
            this,
            editText,
            parent,
            parentId,
            newParentId,
            sameLevel,
            rbtSiblingOrChild
        ));
        builder.negativeText(android.R.string.cancel);
        builder.negativeColor(ContextCompat.getColor(context, R.color.colorAccent));
        builder.cancelable(true);
        builder.show();
    }

    @NonNull
    @Override
    public final ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.dlg_item_select_location, parent, false);

        return new LocationViewHolder(this, itemView);
    }

    /**
     * The base adapter builds its lists through these factories, so the lists it creates are
     * LocationList instances that can hold the tree.
     */
    @Override
    public final ItemList createItemList() {
        return new LocationList();
    }

    @Override
    public final ItemList createItemListWithCapacity(int initialCapacity) {
        return new LocationList(initialCapacity);
    }

    @Override
    public final String getStateKey() {
        return ChartUtils.STATE_KEY;
    }

    @Override
    public final void bindItem(@NonNull ContextMenuViewHolder fvh, BaseListAdapterItem item) {

        LocationViewHolder cvh = (LocationViewHolder) fvh;

        SelectLocationDialogAdapterItem chartItem = (SelectLocationDialogAdapterItem)item;
        String name = chartItem.locationName;
        // A null name is bound as empty text.
        name = name == null ? "" : name;

        cvh.setValue(chartItem.itemId);

        int visible = chartItem.isDefault ?
            View.VISIBLE :
            View.GONE;

        cvh.divider.setVisibility(visible);

        // city holds the indent prefix. Each lead-marker string in it is replaced by the leader
        // string before binding, and a missing prefix becomes empty.
        String leadText = chartItem.city;

        // Items without a context get the application instance, which is stored on the item so
        // later binds reuse it.
        if (chartItem.context == null) {
            chartItem.context = App.instance;
        }
        Context actc = chartItem.context;
        if (!TextUtils.isEmpty(leadText))
            leadText = leadText.replace(actc.getString(R.string.lbl_tree_lead_char), actc.getString(R.string.lbl_tree_leader));
        leadText = leadText == null ? "" : leadText;

        ItemListAdapter.bindHtmlText(cvh.indentText, leadText, true);

        int locType = chartItem.sortOrder2;

        int imgRes = 0;
        // sortOrder2 carries the location type. Values 0 to 3 select the four icons; any other
        // value leaves imgRes at 0, so the row shows no icon.
        switch (locType) {
            case 0:
                imgRes = R.drawable.ic_home_black;
                break;
            case 1:
                imgRes = R.drawable.ic_room_black;
                break;
            case 2:
                imgRes = R.drawable.ic_view_quilt_black;
                break;
            case 3:
                imgRes = R.drawable.ic_view_module_black;
                break;
        }

        cvh.iconView.setImageResource(imgRes);

        ItemListAdapter.bindHtmlText(cvh.nameText, name, true);

        // The adapter's context is cast to BaseActivity and handed, with the item, to both button
        // listeners.
        BaseActivity parent = (BaseActivity) this.context;

        cvh.editButton.setOnClickListener(new app.widgets.ActionClickListener(this, parent, chartItem, name));

        cvh.addButton.setOnClickListener(new app.export2.ActionClickListener(2, this, parent, chartItem));
    }
}
