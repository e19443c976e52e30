/*
 * Wraps one inflated price TableRow: three icon and text pairs, plus the row's padding as
 * inflated. On every bind, bindPriceRow sets the top padding either to the saved value or to the
 * adapter's textPadding, so a reused row never keeps spacing from an earlier position.
 */
package app.materiallist;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import de.mitalio.conligata.R;

public final class PriceRowHolder {
    public final MaterialListAdapter adapter;
    public final TableRow row;

    public final ImageView iconA;
    public final TextView valueA;
    public final ImageView iconB;
    public final TextView valueB;
    public final ImageView iconC;
    public final TextView valueC;

    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final int paddingBottom;

    public PriceRowHolder(final MaterialListAdapter adapter, final Context context) {
        this.adapter = adapter;
        // Inflated with no parent, so the row stays unattached until bindPriceRow adds it to a
        // prices table.
        this.row = (TableRow) View.inflate(context, R.layout.list_item_material_prices, null);
        this.iconA = this.row.findViewById(R.id.imgPriceTypeA);
        this.valueA = this.row.findViewById(R.id.txtPriceValueA);
        this.iconB = this.row.findViewById(R.id.imgPriceTypeB);
        this.valueB = this.row.findViewById(R.id.txtPriceValueB);
        this.iconC = this.row.findViewById(R.id.imgPriceTypeC);
        this.valueC = this.row.findViewById(R.id.txtPriceValueC);
        // Read once here, before any setPadding, so these keep the layout's original values.
        this.paddingLeft = this.row.getPaddingLeft();
        this.paddingTop = this.row.getPaddingTop();
        this.paddingRight = this.row.getPaddingRight();
        this.paddingBottom = this.row.getPaddingBottom();
    }
}
