/*
 * List item that adds no fields of its own: both constructors defer to BaseListPicCropAdapterItem,
 * and CREATOR passes 27 to ListItemCreator.
 */
package de.mitalio.conligata.gui.needleworks.data.pictures.list;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import de.mitalio.conligata.gui.lists.BaseListPicCropAdapterItem;

import parcel.ListItemCreator;

public final class PelviLorListAdapterItem extends BaseListPicCropAdapterItem {

    public PelviLorListAdapterItem(Context context, long l_linkId) {
        super(context, l_linkId);
    }

    public PelviLorListAdapterItem(Parcel parcel) {
        super(parcel);
    }

    public static final Parcelable.Creator<PelviLorListAdapterItem> CREATOR = new ListItemCreator(27);

}
