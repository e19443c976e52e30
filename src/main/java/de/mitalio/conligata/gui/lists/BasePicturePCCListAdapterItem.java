/*
 * Picture list item whose picture row is always a PictureSource; the factory method is final, so
 * subclasses can only add their own fields.
 */
package de.mitalio.conligata.gui.lists;

import android.content.Context;
import android.os.Parcel;

import app.pictures.PictureSource;

public abstract class BasePicturePCCListAdapterItem extends BasePictureListAdapterItem {

    @Override
    public final PictureSource createPictureData() {
        return new PictureSource(0);
    }

    public BasePicturePCCListAdapterItem(final Context context, final long itemId) {
        super(context, itemId);
    }

    public BasePicturePCCListAdapterItem(final Parcel in) {
        super(in);
    }

}
