/*
 * A material entry with picture data for a selection dialog. collectStrings appends the name,
 * number, supplier, category and unit after the base class's strings. readStrings starts at the
 * index the base class returns, takes the five back in that same order and returns the next unread
 * index.
 */
package de.mitalio.conligata.gui.dialogs.materials;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ListItemCreator;

import de.mitalio.conligata.gui.lists.BasePicturePCCListAdapterItem;

import app.chart.editor.CheckBoxList;

public final class SelectMaterialDialogAdapterItem extends BasePicturePCCListAdapterItem {
    public static final Parcelable.Creator<SelectMaterialDialogAdapterItem>
            CREATOR = new ListItemCreator(20);
    public String materialName;
    public String materialNumber;
    public String supplier;
    public String category;
    public String unit;

    public SelectMaterialDialogAdapterItem(Parcel in) {
        super(in);
    }

    @Override
    public final void collectStrings(CheckBoxList stringList) {
        super.collectStrings(stringList);
        stringList.add(this.materialName);
        stringList.add(this.materialNumber);
        stringList.add(this.supplier);
        stringList.add(this.category);
        stringList.add(this.unit);
    }

    @Override
    public final int readStrings(String[] stringArray) {
        int i = super.readStrings(stringArray);
        // These five reads must follow the order of the five adds in collectStrings, or each value
        // lands in the wrong field.
        this.materialName = stringArray[i++];
        this.materialNumber = stringArray[i++];
        this.supplier = stringArray[i++];
        this.category = stringArray[i++];
        this.unit = stringArray[i++];
        return i;
    }


    public SelectMaterialDialogAdapterItem(Context context, long position) {
        super(context, position);
    }

}
