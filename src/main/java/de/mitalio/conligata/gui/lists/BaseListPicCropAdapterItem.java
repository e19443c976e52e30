/*
 * Picture list item that stores a crop name and crop path after the inherited picture strings,
 * with a PictureSource as its picture row.
 */
package de.mitalio.conligata.gui.lists;

import android.content.Context;
import android.os.Parcel;

import app.chart.editor.CheckBoxList;

import app.pictures.PictureSource;

public abstract class BaseListPicCropAdapterItem extends BasePictureListAdapterItem {


    public String cropName;
    public String cropPath;


    @Override
    public void collectStrings(final CheckBoxList mValues) {
        super.collectStrings(mValues);
        mValues.add(cropName);
        mValues.add(cropPath);
    }

    @Override
    public int readStrings(final String[] values) {
        // The two crop strings start where the picture reader stops, matching the order in which
        // collectStrings appended them.
        int index = super.readStrings(values);
        cropName = values[index++];
        cropPath = values[index++];
        return index;
    }

    @Override
    public final PictureSource createPictureData() {
        return new PictureSource(0);
    }

    public BaseListPicCropAdapterItem(final Context context, final long itemId) {
        super(context, itemId);
    }

    public BaseListPicCropAdapterItem(final Parcel in) {
        super(in);
    }
}
