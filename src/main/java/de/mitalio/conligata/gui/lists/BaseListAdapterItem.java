/*
 * Base for list items that flatten their state into typed arrays and rebuild it from a Parcel.
 * Each collect method writes a placeholder at index 0 and then the base fields, and subclasses
 * call it before appending their own. The read methods start at index 1 and return the next free
 * index, so subclasses can continue from it. The Parcel constructor reads the arrays in the fixed
 * sequence longs, ints, bytes, strings, floats, doubles, booleans, so the parcel must carry them
 * in that order.
 */
package de.mitalio.conligata.gui.lists;

import android.content.Context;
import android.os.Parcel;

import app.backup.SelectItemList;

import app.chart.editor.CheckBoxList;

import de.mitalio.conligata.App;
import de.mitalio.conligata.tools.ParcelableData;

import java.util.UUID;

public abstract class BaseListAdapterItem extends ParcelableData {


    public final String className;

    public Context context;

    // Base ViewItem fields with corresponding serialization
    public long itemId;

    public long sortOrder;

    public String uuid;

    public int orderIndex;

    public BaseListAdapterItem(final Context context, final long itemId) {
        // resetIdentity can be overridden, and it runs here before any subclass constructor body
        // or field initializer, so overrides must not rely on subclass state.
        resetIdentity();
        this.className = getClass().getSimpleName();
        this.sortOrder = -1;
        this.uuid = UUID.randomUUID().toString();
        this.context = context;
        this.itemId = itemId;
    }

    @Override
    public void collectLongs(final SelectItemList mValues) {
        mValues.add(0L);// index 0 is skipped when reading
        mValues.add(itemId);
        mValues.add(sortOrder);
    }

    @Override
    public void collectStrings(final CheckBoxList mValues) {
        mValues.add("");// index 0 is skipped when reading
        mValues.add(uuid);
    }

    @Override
    public void collectInts(final SelectItemList mValues) {
        mValues.add(0);// index 0 is skipped when reading
        mValues.add(orderIndex);
    }

    public int getAspectRatio() {
        return 0;
    }

    public void resetIdentity() {
        uuid = UUID.randomUUID().toString();
        orderIndex = -1;
    }


    public int readInts(final int[] values) {
        int index = 1;// skip index 0
        orderIndex = values[index++];
        return index;
    }

    /**
     * itemId sits at slot 1 and sortOrder at slot 2, and 3 is returned as the first index free for
     * subclass values.
     */
    public int readLongs(final long[] values) {
        int index = 1;
        itemId = values[index++];
        sortOrder = values[index++];
        return index;
    }


    public abstract int readStrings(final String[] values);

    public final void setUuid(final String string) {
        // A null value falls back to a fresh random uuid, so a read never leaves uuid null.
        uuid = string == null? UUID.randomUUID().toString() : string;
    }

    public BaseListAdapterItem(final Parcel in) {
        // Defaults are set before reading, so a null or empty array leaves the item with a random
        // uuid, sortOrder -1 and orderIndex -1.
        resetIdentity();
        this.sortOrder = -1;
        this.uuid = UUID.randomUUID().toString();
        long[] longData = in.createLongArray();
        if (longData != null && longData.length > 0) {
            readLongs(longData);
        }

        int[] intData = in.createIntArray();
        if (intData != null && intData.length > 0) {
            readInts(intData);
        }

        byte[] byteData = in.createByteArray();
        if (byteData != null && byteData.length > 0) {
            restoreBytes(byteData);
        }

        String[] stringData = in.createStringArray();
        if (stringData != null && stringData.length > 0) {
            readStrings(stringData);
        }

        float[] floatData = in.createFloatArray();
        if (floatData != null && floatData.length > 0) {
            restoreFloats(floatData);
        }

        // double values are read from the parcel but not used
        double[] doubleData = in.createDoubleArray();

        boolean[] booleanData = in.createBooleanArray();
        if (booleanData != null && booleanData.length > 0) {
            restoreBooleans(booleanData);
        }
        this.className = getClass().getSimpleName();
        // context does not travel in the parcel; it is taken from the current activity instead.
        this.context = App.getCurrentActivity();
    }
}
