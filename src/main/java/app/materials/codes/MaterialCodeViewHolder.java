/*
 * Row holder for a material code: the constructor looks up the five row views by id once so that
 * binding can reuse them. createItem makes the edit action for a row key and hands it this
 * holder's adapter, so the action can reach the adapter's fragment manager and log tag.
 */
package app.materials.codes;

import android.view.View;
import android.widget.ImageView;

import listadapter.TextValueViewHolder;
import listadapter.ValueItem;

import de.mitalio.conligata.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class MaterialCodeViewHolder extends TextValueViewHolder {

    public final MaterialCodeAdapter adapter;

    public final HtmlTextView manufacturerView;

    public final HtmlTextView countView;

    public final HtmlTextView productCodeView;

    public final HtmlTextView codeTypeView;

    public final ImageView productImageView;

    public MaterialCodeViewHolder(MaterialCodeAdapter adapter, View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;
        manufacturerView = itemView.findViewById(R.id.txtManufacturerName);
        countView = itemView.findViewById(R.id.txtCount);
        productCodeView = itemView.findViewById(R.id.txtProductCode);
        codeTypeView = itemView.findViewById(R.id.txtCodeType);
        productImageView = itemView.findViewById(R.id.imgProductCode);
    }

    @Override
    public final ValueItem createItem(Long key) {
        return new EditMaterialCodeAction(adapter, key);
    }
}
