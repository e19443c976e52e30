/*
 * Builds the RecyclerView rows of the pattern list: each row inflates list_item_pattern into a
 * PatternViewHolder, and binding fills its title, designer line and thumbnail from a
 * PatternListAdapterItem. The adapter supplies PatternListItemInfo as its item list type and a
 * fixed key for saving list state. The patternName field is written by the view holder when its
 * context menu opens and read by the fragment when a menu item is chosen.
 */
package app.pattern;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import de.mitalio.conligata.gui.patterns.list.PatternListAdapterItem;

import app.camera.SwitchRunnable;
import app.widgets.ChartUtils;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import listadapter.ContextMenuViewHolder;
import listadapter.FragmentItemListAdapter;
import listadapter.ItemList;

public final class PatternListAdapter extends FragmentItemListAdapter {

    /**
     * Cache used to temporarily store pattern name while context menu items are
     * being clicked.
     */
    public CharSequence patternName;

    public PatternListAdapter(Context context, Fragment fm, View.OnClickListener clickListener) {
        super(context,fm,clickListener);
    }

    @Override
    public final ItemList createItemList()
    {
        return new PatternListItemInfo();
    }

    @Override
    public final ItemList createItemListWithCapacity(int n)
    {
        return new PatternListItemInfo(n);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        Context ctx = parent.getContext();
        LayoutInflater inf = LayoutInflater.from(ctx);
        View convertView = inf.inflate(R.layout.list_item_pattern,parent,false);
        return new PatternViewHolder(this, convertView);
    }

    @Override
    public final String getStateKey()
    {
        return ChartUtils.PATTERN_LIST_KEY;
    }

    @Override
    public final void bindItem(ContextMenuViewHolder holder, BaseListAdapterItem item)
    {
        PatternViewHolder ctxMenuHolder = (PatternViewHolder) holder;
        PatternListAdapterItem info = (PatternListAdapterItem)item;
        View thumbnailView = ctxMenuHolder.thumbnailView;
        if (thumbnailView != null) {
            // Thumbnail work is posted to the view's message queue, so it runs after this binding
            // pass; rows without an imgThumbnail view skip it.
            thumbnailView.post(new SwitchRunnable(
                    22,
                    this,
                    info,
                    ctxMenuHolder
            ));
        }
        // Stores the item id as the holder's value, which the holder's context menu later reads
        // back as the pattern id.
        ctxMenuHolder.setValue(info.itemId);
        bindHtmlText(ctxMenuHolder.titleView,info.pictureName, true);
        // The description is formatted into the app_copyright string before being bound as HTML
        // text.
        bindHtmlText(ctxMenuHolder.designerView, context.getString(R.string.app_copyright,info.pictureDescription),true);
    }
}
