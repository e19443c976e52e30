/*
 * A location entry with picture data for a selection dialog that saves its name, address, city, a
 * sort order and a default flag. The int and string read methods continue from the index the base
 * class returns, so they adapt to whatever the base class consumed, but the added fields must be
 * read in the order they were collected. The boolean methods do not call the base class and use
 * their own fixed layout. locationId is not written or read here.
 */
package de.mitalio.conligata.gui.dialogs.locations;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ListItemCreator;

import de.mitalio.conligata.gui.lists.BasePicturePCCListAdapterItem;

import app.chart.editor.CheckBoxList;

import app.backup.SelectItemList;

public final class SelectLocationDialogAdapterItem extends BasePicturePCCListAdapterItem {
    public static final Parcelable.Creator<SelectLocationDialogAdapterItem>
            CREATOR = new ListItemCreator(18);
    public Long locationId;
    public boolean isDefault;
    public int sortOrder2;
    public String city;
    public String locationName;
    public String address;

    public SelectLocationDialogAdapterItem(Parcel in) {
        super(in);
    }

    @Override
    public final void collectStrings(CheckBoxList stringList) {
        super.collectStrings(stringList);
        stringList.add(this.locationName);
        stringList.add(this.address);
        stringList.add(this.city);
    }

    @Override
    public final void collectInts(SelectItemList integerList) {
        super.collectInts(integerList);
        integerList.add(this.sortOrder2);
    }

    @Override
    public final void collectBooleans(SelectItemList booleanList) {
        // Add a leading false flag
        booleanList.add(Boolean.FALSE);
        // Add the boolean value for the 'default' flag
        booleanList.add(this.isDefault);
    }

    @Override
    public final void restoreBooleans(boolean[] booleanArray) {
        // Set the default flag
        this.isDefault = booleanArray[1];
    }

    @Override
    public final int readInts(int[] integerArray) {
        int i = super.readInts(integerArray);
        this.sortOrder2 = integerArray[i++];
        return i;
    }

    @Override
    public final int readStrings(String[] stringArray) {
        int i = super.readStrings(stringArray);
        this.locationName = stringArray[i++];
        this.address = stringArray[i++];
        this.city = stringArray[i++];

        return i;
    }

    public SelectLocationDialogAdapterItem(Context context, long position) {
        super(context, position);
    }

}
