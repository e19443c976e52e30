package de.mitalio.conligata.gui.dialogs.matCounts;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ListItemCreator;

import de.mitalio.conligata.gui.lists.BasePicturePCCListAdapterItem;

import app.chart.editor.CheckBoxList;

import app.ads2.StringUtils;

import app.backup.SelectItemList;

/**
 * Strings are stored as matName, unit, category, location, comment. readStrings must keep that
 * order after the superclass fields.
 */
public final class SelectMatCountDialogAdapterItem extends BasePicturePCCListAdapterItem {

    public static final Parcelable.Creator<SelectMatCountDialogAdapterItem>
            CREATOR = new ListItemCreator(19);
    public Integer count;
    public String matName;
    public String unit;
    public String category;
    public String location;
    public String comment;

    public SelectMatCountDialogAdapterItem(Parcel in) {
        super(in);
    }

    @Override
    public final void collectStrings(CheckBoxList stringList) {
        super.collectStrings(stringList);
        // Set the mat name
        stringList.add(this.matName);
        // Set the unit
        stringList.add(this.unit);
        // Set the category
        stringList.add(this.category);
        // Set the location
        stringList.add(this.location);
        // Set the comment
        stringList.add(this.comment);
    }

    /**
     * The count is written through intOrMinusOne, and readInts turns -1 back into null.
     */
    @Override
    public final void collectInts(SelectItemList i) {
        super.collectInts(i);
        // Add the count to the integer array
        i.add(StringUtils.intOrMinusOne(this.count));
    }

    /**
     * Starts from the index the superclass returns, so the count comes right after the base ints.
     */
    @Override
    public final int readInts(int[] integerArray) {
        int i = super.readInts(integerArray);
        // Set the count from the integer array
        int countInt = integerArray[i++];
        // Any stored -1 reads back as null, so -1 cannot survive as a real count. A count of 0
        // stays 0.
        this.count = countInt == -1 ? null : countInt;
        return i;
    }

    @Override
    public final int readStrings(String[] stringArray) {
        int i = super.readStrings(stringArray);
        // Set the mat name from the string array
        this.matName = stringArray[i++];
        // Set the unit from the string array
        this.unit = stringArray[i++];
        // Set the category from the string array
        this.category = stringArray[i++];
        // Set the location from the string array
        this.location = stringArray[i++];
        // Set the comment from the string array
        this.comment = stringArray[i++];
        return i;
    }

    public SelectMatCountDialogAdapterItem(Context context, long position) {
        super(context, position);
    }


}
