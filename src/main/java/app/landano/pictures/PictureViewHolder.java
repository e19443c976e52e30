/*
 * Looks up the row's views once per inflated row and keeps them as fields for
 * PictureAdapter.bindItem. createItem turns a row value into an EditPictureAction tied to the same
 * adapter.
 */
package app.landano.pictures;

import android.view.View;
import android.widget.ImageView;

import listadapter.ValueItem;
import listadapter.ValueViewHolder;

import de.mitalio.conligata.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Holds the views of one landano picture row; bindItem dereferences thumbnailView, so the row
 * layout must contain imgThumbnail.
 */
public final class PictureViewHolder extends ValueViewHolder {

    /**
     * Kept so every created EditPictureAction can reach the adapter's fragment and log tag.
     */
    public final PictureAdapter adapter;
    public final HtmlTextView pictureNameView;
    public final HtmlTextView pictureOrderView;
    public final HtmlTextView pictureDescriptionView;
    /**
     * Thumbnail of the landano picture
     */
    public final ImageView thumbnailView;

    public PictureViewHolder(final PictureAdapter adapter, final View view) {
        super(adapter, view);
        this.adapter = adapter;
        // findViewById returns null for any id missing from the row layout.
        pictureNameView = view.findViewById(R.id.txtPictureName);
        pictureOrderView = view.findViewById(R.id.txtPictureOrder);
        pictureDescriptionView = view.findViewById(R.id.txtPictureDescription);
        thumbnailView = view.findViewById(R.id.imgThumbnail);
    }

    @Override
    public final ValueItem createItem(Long value) {
        return new EditPictureAction(adapter, value);
    }
}
