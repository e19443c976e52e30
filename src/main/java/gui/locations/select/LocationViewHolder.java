/*
 * Row holder for the location list. It looks up the divider, indent, icon, name, edit and add
 * views once, so the adapter's bindItem can fill them without repeated lookups.
 */
package gui.locations.select;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.chart.ui.ChartItem;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.controls.HtmlText.KptHtmlTextView;

import listadapter.ValueItem;
import listadapter.ValueViewHolder;

public final class LocationViewHolder extends ValueViewHolder {
    public final KptHtmlTextView indentText, nameText;

    public final ImageView iconView;

    public final View divider;

    public final ImageButton addButton;

    public final ImageButton editButton;

    public LocationViewHolder(
        LocationTreeAdapter adapter,
        View itemView)
    {
        super(adapter, itemView);

        divider = itemView.findViewById(R.id.divTop);
        indentText = (KptHtmlTextView) itemView.findViewById(R.id.txtIndent);
        iconView = (ImageView)itemView.findViewById(R.id.imgIcon);
        nameText = (KptHtmlTextView) itemView.findViewById(R.id.txtName);
        editButton = (ImageButton) itemView.findViewById(R.id.btnEdit);
        addButton = (ImageButton) itemView.findViewById(R.id.btnAdd);
    }

    /**
     * Wraps the row's Long value, which bindItem sets to the location's itemId, in a ChartItem for
     * the value-holder base class.
     */
    @Override
    public final ValueItem createItem(Long value) {
        return new ChartItem(value);
    }
}
