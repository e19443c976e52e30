/*
 * Holds the views of one pattern list row and builds its context menu. Its bound value becomes an
 * EditPatternAction through createItem, and when the menu opens it writes the row title into the
 * adapter's shared patternName for the fragment to read when an entry is selected.
 */
package app.pattern;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.mitalio.conligata.R;
import listadapter.ValueItem;
import listadapter.ValueViewHolder;

public final class PatternViewHolder extends ValueViewHolder {

    public final PatternListAdapter adapter;
    public final TextView titleView;
    public final TextView designerView;
    public final ImageView thumbnailView;

    public PatternViewHolder(PatternListAdapter adapter,View itemView) {
        super(adapter,itemView);
        this.adapter = adapter;
        titleView = itemView.findViewById(R.id.txtPatternName);
        designerView = itemView.findViewById(R.id.txtDesigner);
        thumbnailView = itemView.findViewById(R.id.imgThumbnail);
    }

    @Override
    public final ValueItem createItem(Long value)
    {
        return new EditPatternAction(adapter,value);
    }

    @Override
    public final boolean isContextMenuEnabled()
    {
        return true;
    }

    @Override
    public final void populateContextMenu(Context context, Resources res, ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        ValueItem i = getBoundItem();
        Long itemId = i != null ? i.value : null;
        // Falls back to the generic name_pattern string when the row has no title view.
        adapter.patternName = titleView != null ? titleView.getText() : context.getString(R.string.name_pattern);
        menu.setHeaderTitle(adapter.patternName);
        // Both entries use the action id as the group and the pattern id as the item id, narrowed
        // from long to int by the cast; a holder with no bound item gets -1.
        int imageId = (int) (itemId!=null ? itemId.longValue() : -1);
        menu.add(R.id.action_export_pdf,imageId, res.getInteger(R.integer.menu_export_pdf), R.string.action_exporting_as_pdf);
        menu.add(R.id.action_print_document,imageId, res.getInteger(R.integer.menu_print_document), R.string.action_printing);
    }
}
