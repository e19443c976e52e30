/*
 * Binds picture rows in a recycler list. Each row view is inflated from list_item_landano_picture
 * and wrapped in a PictureViewHolder, and bindItem fills it from a PelviLorListAdapterItem. The
 * item id becomes the holder's value, from which the holder builds an EditPictureAction. Item
 * lists are SelectItemList instances, saved under ChartUtils.STATE_KEY.
 */
package app.landano.pictures;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import listadapter.FragmentItemListAdapter;
import listadapter.ContextMenuViewHolder;
import listadapter.ItemList;
import listadapter.ItemListAdapter;

import app.backup.SelectItemList;
import app.camera.SwitchRunnable;
import app.widgets.ChartUtils;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import de.mitalio.conligata.gui.needleworks.data.pictures.list.PelviLorListAdapterItem;

/**
 * Adapter for landano picture rows; the list and its saved state use SelectItemList and
 * ChartUtils.STATE_KEY.
 */
public final class PictureAdapter extends FragmentItemListAdapter {
    public PictureAdapter(final Context context, final Fragment fragment, final View.OnClickListener onRemove) {
        super(context, fragment, onRemove);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent only
        // supplies layout parameters.
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_landano_picture, parent, false);
        return new PictureViewHolder(this, v);
    }

    @Override
    public final ItemList createItemList() {
        return new SelectItemList();
    }

    @Override
    public final ItemList createItemListWithCapacity(int size) {
        return new SelectItemList(size);
    }

    @Override
    public final String getStateKey() {
        return ChartUtils.STATE_KEY;
    }

    @Override
    public final void bindItem(ContextMenuViewHolder holder, BaseListAdapterItem item) {
        // Both casts throw ClassCastException for other types, so this adapter must only receive
        // holders it created and PelviLorListAdapterItem items.
        final PictureViewHolder h = (PictureViewHolder) holder;
        final PelviLorListAdapterItem i = (PelviLorListAdapterItem) item;
        final SwitchRunnable r = new SwitchRunnable(20, this, i, h);
        // The thumbnail work is posted to the view's message queue, so it runs later on the UI
        // thread rather than during binding.
        h.thumbnailView.post(r);
        h.setValue(i.itemId);
        ItemListAdapter.bindHtmlText(h.pictureNameView, i.cropName, true);
        // The order index is turned into text with String.valueOf before it is bound like the
        // other fields.
        ItemListAdapter.bindHtmlText(h.pictureOrderView, String.valueOf(i.orderIndex), true);
        ItemListAdapter.bindHtmlText(h.pictureDescriptionView, i.cropPath, true);
    }
}
