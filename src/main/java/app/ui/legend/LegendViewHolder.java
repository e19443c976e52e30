/*
 * Row holder for a legend: it keeps the preview ImageView and a retry counter that LegendAdapter
 * and LegendPostTask update under the holder's lock, and it creates the LegendEditRequest items
 * that bindItem fills.
 */
package app.ui.legend;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ImageView;

import listadapter.TextValueViewHolder;
import listadapter.ValueItem;

import de.mitalio.conligata.R;

public final class LegendViewHolder extends TextValueViewHolder {

    public final LegendAdapter adapter;

    public final ImageView previewImage;
    public int pendingPosts;

    public LegendViewHolder(LegendAdapter adapter, View view) {
        super(adapter, view);
        pendingPosts = 0;
        this.adapter = adapter;
        previewImage = (ImageView) view.findViewById(R.id.imgLegendPreview);
    }

    @Override
    public final void populateContextMenu(Context context, Resources res,
            ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        CharSequence headerTitle = null;
        // The menu title falls back to the legend label when the row has no name view or its text
        // is empty.
        if (nameView != null) {
            headerTitle = nameView.getText().toString();
        }
        if (TextUtils.isEmpty(headerTitle)) {
            headerTitle = context.getText(R.string.lbl_legend);
        }
        menu.setHeaderTitle(headerTitle);
        // The item id is the adapter position, which LegendListFragment uses to find the chosen
        // legend.
        menu.add(R.id.action_save_as_symbol_group, getAdapterPosition(),
                res.getInteger(R.integer.menu_save_as_symbol_group),
                R.string.lbl_save_as_symbol_group);
    }

    @Override
    public final ValueItem createItem(Long key) {
        return new LegendEditRequest(adapter, key);
    }
}
