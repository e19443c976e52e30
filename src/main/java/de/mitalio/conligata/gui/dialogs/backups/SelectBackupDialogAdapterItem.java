/*
 * A backup entry for a selection dialog that stores its date, size, display texts and a type code
 * in the typed value lists the base list item uses for saving and restoring. Each collect method
 * appends its values after the base class's values, and the matching read or restore method takes
 * them back by fixed index, so the order in each pair must stay aligned. setSize and setDate clear
 * the cached size or date text only when the value really changes.
 */
package de.mitalio.conligata.gui.dialogs.backups;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ListItemCreator;

import de.mitalio.conligata.gui.lists.BaseListAdapterItem;

import app.camera.ColumnFormatter;

import java.util.Date;

import app.chart.editor.CheckBoxList;

import app.backup.SelectItemList;

public final class SelectBackupDialogAdapterItem extends BaseListAdapterItem {
    public static final Parcelable.Creator<SelectBackupDialogAdapterItem>
            CREATOR = new ListItemCreator(14);
    public long size;
    public Date date;
    public String sizeText;
    public String dateText;
    public String name;
    public String filePath;
    public String fileName;
    public int type;
    public Uri uri;

    public SelectBackupDialogAdapterItem(Parcel in) {
        super(in);
    }


    @Override
    public final void collectLongs(SelectItemList longList) {
        super.collectLongs(longList);
        // A null date is written as 0, so after readLongs it comes back as a Date at time 0 rather
        // than as null.
        longList.add((this.date == null) ? 0L : this.date.getTime());
        longList.add(this.size);
    }

    @Override
    public final void collectStrings(CheckBoxList stringList) {
        super.collectStrings(stringList);
        stringList.add(this.name);
        stringList.add(this.dateText);
        stringList.add(this.sizeText);
    }


    @Override
    public final void collectBytes(SelectItemList byteList) {
        // The base class is not called here, so this leading 0 puts the type byte at index 1,
        // which is where restoreBytes reads it; type codes outside 1 to 4 are written as 0.
        byteList.add((byte) 0);
        byte type = 0;
        switch (ColumnFormatter.typeCode(this.type)) {
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 3;
                break;
            case 4:
                type = 4;
                break;
        }
        byteList.add(type);
    }

    @Override
    public final void restoreBytes(byte[] byteArray) {
        // Set type based on byte parameters
        byte ordinal = byteArray[1];
        // Stored bytes map one step up: 1 gives type 2, 2 gives 3, 3 gives 4 and 4 gives 5, while
        // 0 or any other byte gives 0 and then the default type 1.
        this.type = (ordinal == 1) ? 2 : ((ordinal == 2) ? 3 : ((ordinal == 3) ? 4 : ((ordinal == 4) ? 5 : 0)));
        if (this.type == 0) this.type = 1;
    }

    @Override
    public final void resetIdentity() {
        super.resetIdentity();
        // Set default type and name
        this.type = 1;
        this.name = "";
        this.sizeText = "";
    }

    @Override
    public final int readLongs(long[] longArray) {
        super.readLongs(longArray);
        // Restore the Date object from the stored time
        setDate(new Date(longArray[3]));
        // Set the size based on the stored value in the longArray
        setSize(longArray[4]);
        return 5;
    }

    @Override
    public final int readStrings(String[] stringArray) {
        int i = 1;
        // Set the UUID based on the next value in the stringArray
        setUuid(stringArray[i++]);

        // Set the item name based on the next value in the stringArray, empty if missing
        String storedName = stringArray[i++];
        // A missing name becomes an empty string, but dateText and sizeText stay null; the return
        // value of 5 is the next unread index.
        this.name = storedName == null ? "" : storedName;
        this.dateText = stringArray[i++];
        this.sizeText = stringArray[i++];
        return i;
    }

    public void setSize(long size) {
        // sizeText is cleared only on a real change, so text already computed for the same size is
        // kept.
        if (this.size != size) {
            this.size = size;
            this.sizeText = null;
        }
    }

    public void setDate(final Date date) {
        if (null == this.date || this.date.compareTo(date) != 0) {
            this.date = date;
            this.dateText = null;

        }
    }


    /**
     * <p>
     * Initialize the adapter item.
     */
    public SelectBackupDialogAdapterItem(Context context, long position) {
        super(context, position);
    }
}
