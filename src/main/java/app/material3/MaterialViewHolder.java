/*
 * A row view holder for materials looks up five text views in the row layout once and keeps them
 * in final fields. Any id missing from the layout leaves its field null. createItem overrides the
 * base holder's factory and returns a ChartItem for the given id.
 */
package app.material3;

import android.view.View;

import androidx.annotation.NonNull;

import listadapter.ImageValueViewHolder;
import listadapter.ValueItem;

import app.chart.ui.ChartItem;
import app.selectdialog.SelectItemAdapter;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.controls.HtmlText.KptHtmlTextView;

public final class MaterialViewHolder extends ImageValueViewHolder
{
    public final KptHtmlTextView materialName;
    public final KptHtmlTextView materialColor;
    public final KptHtmlTextView materialManufacturer;
    public final KptHtmlTextView materialLine;
    public final KptHtmlTextView productCode;

    public MaterialViewHolder(@NonNull final SelectItemAdapter owner, @NonNull final View itemView)
    {
        super(owner, itemView);

        this.productCode = itemView.findViewById(R.id.txtProductCode);
        this.materialName = itemView.findViewById(R.id.txtMaterialName);
        this.materialColor = itemView.findViewById(R.id.txtMaterialColor);
        this.materialManufacturer = itemView.findViewById(R.id.txtMaterialManufacturer);
        this.materialLine = itemView.findViewById(R.id.txtMaterialLine);
    }

    @Override
    public final ValueItem createItem(Long itemId)
    {
        return new ChartItem(itemId);
    }


}
