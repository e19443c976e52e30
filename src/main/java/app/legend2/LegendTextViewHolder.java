/*
 * Row holder that looks up the preview image, name view and text view of a legend text row once
 * and keeps the adapter as owner.
 */
package app.legend2;

import android.view.View;

import app.actions.AddSymbolGroupAction;
import app.backup.SelectDialogAdapter;
import listadapter.ContextMenuViewHolder;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.controls.HtmlText.KptHtmlTextView;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;

/**
 * ViewHolder for a legend text row.
 */
public final class LegendTextViewHolder extends ContextMenuViewHolder {
    public final PicassoImageView imagePreview;
    public final KptHtmlTextView nameView, textView;
    public final SelectDialogAdapter owner;

    public LegendTextViewHolder(SelectDialogAdapter adapter, View drawable) {
        super(adapter, drawable);
        owner = adapter;
        imagePreview = (PicassoImageView)drawable.findViewById(R.id.imgLegendPreview);
        nameView = (KptHtmlTextView)drawable.findViewById(R.id.txtName);
        textView = (KptHtmlTextView)drawable.findViewById(R.id.txtText);
        // findViewById returns null when the row layout has no preview view, so the click action
        // is attached only when it exists.
        if (imagePreview != null) {
            imagePreview.setOnClickListener(new AddSymbolGroupAction(this, 4, drawable));
        }
    }
}
