/*
 * Holds the four text views of one material intake card, looked up once by ID when the holder is
 * built, so SelectItemAdapter can fill them on each bind. createItem wraps a row ID in a ChartItem
 * as the holder's value item.
 */
package app.selectdialog;

import android.view.View;

import listadapter.ImageValueViewHolder;
import listadapter.ValueItem;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.controls.HtmlText.KptHtmlTextView;

import app.chart.ui.ChartItem;

/**
 * The view holder for material intakes in a list.
 */
@SuppressWarnings("WeakerAccess")
public final class MatCountViewHolder extends ImageValueViewHolder {

    /**
     * SelectItemAdapter fills these with the material name, the count, the location and the
     * comment, in that order.
     */
    public final KptHtmlTextView dateView, countView, colorNumberView, lotNumberView;

    public MatCountViewHolder(SelectItemAdapter adapter, View card) {
        super(adapter, card);

        // date
        this.dateView = card.findViewById(R.id.txtDate);

        // material count
        this.countView = card.findViewById(R.id.txtCount);

        // color number
        this.colorNumberView = card.findViewById(R.id.txtColorNumber);

        // lot number
        this.lotNumberView = card.findViewById(R.id.txtLotNumber);
    }

    @Override
    public final ValueItem createItem(Long itemId) {
        return new ChartItem(itemId);
    }

}
