/*
 * Picture list item for a landano choice that adds two longs and one string to the inherited
 * flattening. Each collect method calls the parent first and then appends. Each read method
 * resumes at the index the parent returns, so writing and reading stay aligned only while the
 * append order and the read order match.
 */
package de.mitalio.conligata.gui.dialogs.needleworks;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.backup.SelectItemList;

import app.chart.editor.CheckBoxList;

import parcel.ListItemCreator;

import de.mitalio.conligata.gui.lists.BasePicturePCCListAdapterItem;

/**
 * List item for picking a landano; it appends landanoId, patternId and note after the
 * inherited picture fields.
 */
public final class SelectLandanoDialogAdapterItem extends BasePicturePCCListAdapterItem {

    public static final Parcelable.Creator<SelectLandanoDialogAdapterItem> CREATOR
            = new ListItemCreator(21);


    public Long landanoId;
    public Long patternId;
    public String note;

    public SelectLandanoDialogAdapterItem(final Context mContext, final long itemId) {
        super(mContext, itemId);
    }

    public SelectLandanoDialogAdapterItem(final Parcel in) {
        super(in);
    }

    @Override
    public final void collectLongs(final SelectItemList mValues) {
        super.collectLongs(mValues);
        mValues.add(landanoId);
        mValues.add(patternId);
    }

    @Override
    public final void collectStrings(final CheckBoxList mValues) {
        super.collectStrings(mValues);
        mValues.add(note);
    }

    @Override
    public final int readLongs(final long[] values) {
        // Reading resumes after the inherited id and picture slots, and landanoId and patternId
        // follow in the order collectLongs appended them.
        int index = super.readLongs(values);
        landanoId = values[index++];
        patternId = values[index++];
        return index;
    }

    @Override
    public final int readStrings(final String[] values) {
        int index = super.readStrings(values);
        // note sits in the first slot after the inherited picture strings.
        note = values[index++];

        return index;
    }
}
