package needleworklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import de.mitalio.conligata.gui.needleworks.list.LandanoListAdapterItem;

import app.camera.SwitchRunnable;
import app.landano.dialog.LandanoItemList;
import listadapter.ContextMenuViewHolder;
import listadapter.FragmentItemListAdapter;
import listadapter.ItemList;

/**
 * Adapter of the needlework (landano) main list: one row per needlework with its title, date,
 * notes and thumbnail; tapping a row opens the needlework editor.
 */
public final class LandanoListAdapter extends FragmentItemListAdapter {

    public static final String LANDANO_LIST_KEY = "landano_list_key";

    public LandanoListAdapter(Context context, Fragment fm, View.OnClickListener clickListener) {
        super(context, fm, clickListener);
    }

    @Override
    public final ItemList createItemList() {
        return new LandanoItemList();
    }

    @Override
    public final ItemList createItemListWithCapacity(int n) {
        return new LandanoItemList(n);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_landano, parent, false);
        return new LandanoViewHolder(this, convertView);
    }

    @Override
    public final String getStateKey() {
        return LANDANO_LIST_KEY;
    }

    @Override
    public final void bindItem(ContextMenuViewHolder holder, BaseListAdapterItem item) {
        LandanoViewHolder landanoHolder = (LandanoViewHolder) holder;
        LandanoListAdapterItem info = (LandanoListAdapterItem) item;
        if (landanoHolder.thumbnailView != null) {
            // The thumbnail is loaded later on the UI thread, once the view is measured.
            landanoHolder.thumbnailView.post(new SwitchRunnable(21, this, info, landanoHolder));
        }
        // The holder's value is the needlework id that a tap opens.
        landanoHolder.setValue(info.itemId);
        bindHtmlText(landanoHolder.titleView, info.title, true);
        bindHtmlText(landanoHolder.dateView, info.date, true);
        bindHtmlText(landanoHolder.notesView, info.notes, true);
    }
}
