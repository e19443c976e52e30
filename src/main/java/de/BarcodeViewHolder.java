/*
 * Holds one row of a barcode list, looking up its three text views once in the constructor so they
 * can be reused when the row is bound.
 */
package de;

import android.view.View;
import android.widget.TextView;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.scanner.BarcodeListAdapter;

import listadapter.ContextMenuViewHolder;

public final class BarcodeViewHolder extends ContextMenuViewHolder {
    public final TextView barcodeText;
    public final TextView countText;
    /**
     * The constructor leaves these strings null.
     */
    public String countLabel;
    public String formatName;
    public final TextView formatText;
    public String rawValue;

    public BarcodeViewHolder(BarcodeListAdapter adapter, View itemView) {
        super(adapter, itemView);
        this.barcodeText = (TextView) itemView.findViewById(R.id.txtBarcode);
        this.formatText = (TextView) itemView.findViewById(R.id.txtFormat);
        this.countText = (TextView) itemView.findViewById(R.id.txtCount);
    }
}
