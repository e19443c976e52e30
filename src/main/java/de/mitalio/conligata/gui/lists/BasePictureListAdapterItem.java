/*
 * List item backed by a picture row that is created lazily and supplied by subclasses through
 * createPictureData. Serialization adds the picture id and saved picture id after the base longs.
 * It adds the row's own int and string fields after the base ints and strings, leaving the layout
 * of those fields to the row.
 */
package de.mitalio.conligata.gui.lists;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.text.TextUtils;

import app.backup.SelectItemList;

import app.chart.editor.CheckBoxList;

import app.pictures.PictureData;
import app.pictures.PictureRow;
import app.pictures.PictureSource;

import app.widgets.ChartUtils;

public abstract class BasePictureListAdapterItem extends BaseListAdapterItem {

    // Picture field with corresponding serialization methods
    public PictureRow pictureData;


    public BasePictureListAdapterItem(final Context mContext, final long itemId) {
        super(mContext, itemId);
        // getPictureData calls the subclass's createPictureData while the subclass is still being
        // constructed.
        getPictureData().reset();
    }

    @Override
    public void collectLongs(final SelectItemList mValues) {
        super.collectLongs(mValues);
        final PictureRow data = getPictureData();
        mValues.add(data.pictureId);
        mValues.add(data.savedPictureId);
    }

    @Override
    public void collectStrings(final CheckBoxList mValues) {
        super.collectStrings(mValues);
        getPictureData().writeStringFields(mValues);
    }

    @Override
    public void collectInts(final SelectItemList mValues) {
        super.collectInts(mValues);
        getPictureData().writeIntFields(mValues);
    }

    @Override
    public final int getAspectRatio() {
        final PictureRow data = getPictureData();
        String dataPath = data.getDisplayPath();
        if (!TextUtils.isEmpty(dataPath)) {
            BitmapFactory.Options mImageOptions = ChartUtils.readImageBounds(dataPath);
            if (mImageOptions.outWidth > 0 && mImageOptions.outHeight > 0) {
                // The result is height over width times 10000: a 400 wide, 300 high image gives
                // 7500. An empty path or unreadable bounds give 0.
                return Math.round(10000f * mImageOptions.outHeight / mImageOptions.outWidth);
            }
        }

        return 0;
    }

    @Override
    public int readInts(final int[] values) {
        final PictureData data = getPictureData();
        orderIndex = values[1];
        return data.readInts(2, values);
    }

    @Override
    public int readLongs(final long[] values) {
        final PictureRow data = getPictureData();
        super.readLongs(values);
        // super.readLongs consumes itemId and sortOrder at slots 1 and 2, so the picture ids start
        // at 3.
        return data.readIds(values, 3);
    }

    @Override
    public int readStrings(final String[] values) {
        final PictureData data = getPictureData();
        setUuid(values[1]);
        return data.readStrings(2, values);
    }

    public final PictureRow getPictureData() {
        if (pictureData == null) {
            // Lazy creation also serves the Parcel constructor, whose read calls run before this
            // class's field initializers. pictureData has no initializer, so the row built there
            // survives.
            pictureData = createPictureData();
        }
        return pictureData;
    }

    public abstract PictureSource createPictureData();

    public BasePictureListAdapterItem(final Parcel in) {
        super(in);
    }

}
