package de.mitalio.conligata.tools;

import android.os.Parcel;
import android.os.Parcelable;

import app.backup.SelectItemList;

import app.chart.editor.CheckBoxList;

import java.util.AbstractCollection;

/**
 * writeToParcel writes up to seven arrays in a fixed order: longs, ints, bytes, strings, floats,
 * doubles, booleans. A group that collects nothing writes nothing, so the parcel layout depends on
 * which groups are non-empty, and a reader must follow the same order and skip the same groups.
 */
public abstract class ParcelableData implements Parcelable {

    // region MAIN METHODS
    @Override
    public final int describeContents() {
        // No file descriptors or other special objects are written.
        return 0;
    }

    /**
     * use this method to collect your plain values, that need to be stored as parcels
     */
    public void collectBytes(SelectItemList bytes) {
        // By default one zero byte is collected, so the byte array is written unless an override
        // adds nothing.
        bytes.add((byte) 0);
    }

    /**
     * use this method to collect your plain values, that need to be stored as parcels
     */
    public void collectFloats(SelectItemList floats) {
        // By default one zero float is collected, so the float array is always written unless
        // overridden.
        floats.add(0f);
    }

    /**
     * use this method to collect your plain values, that need to be stored as parcels
     */
    public void collectBooleans(SelectItemList booleans) {
        // By default one false is collected, so the boolean array is always written unless
        // overridden.
        booleans.add(false);
    }

    /**
     * collect your data from the parcel
     *
     * @param data byte parcel data
     */
    public void restoreBytes(byte[] data) {
    }

    /**
     * collect your data from the parcel
     *
     * @param data float parcel data
     */
    public void restoreFloats(float[] data) {
    }

    /**
     * collect your data from the parcel
     *
     * @param data boolean parcel data
     */
    public void restoreBooleans(boolean[] data) {
    }
    // endregion

    // region handle subentity data
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        {
            SelectItemList data = new SelectItemList();
            collectLongs(data);
            if (data.size() > 0) {
                long[] parcelData = new long[data.size()];
                int index = 0;
                for (Object element : data) {
                    // Null elements are written as 0 so the array length matches the collected
                    // count.
                    parcelData[index++] = (element != null) ? (Long) element : 0;
                }
                dest.writeLongArray(parcelData);
            }
        }
        {
            SelectItemList data = new SelectItemList();
            collectInts(data);
            if (data.size() > 0) {
                int[] parcelData = new int[data.size()];
                int index = 0;
                for (Object element : data) {
                    parcelData[index++] = (element != null) ? (Integer) element : 0;
                }
                dest.writeIntArray(parcelData);
            }
        }
        {
            SelectItemList data = new SelectItemList();
            collectBytes(data);
            if (data.size() > 0) {
                byte[] parcelData = new byte[data.size()];
                int index = 0;
                for (Object element : data) {
                    parcelData[index++] = (element != null) ? (Byte) element : 0;
                }
                dest.writeByteArray(parcelData);
            }
        }
        {
            CheckBoxList data = new CheckBoxList(2);
            collectStrings(data);
            if (data.size() > 0) {
                // Strings are written as one array, only when at least one was collected.
                dest.writeStringArray(data.toStringArray());
            }
        }
        {
            SelectItemList data = new SelectItemList();
            collectFloats(data);
            if (data.size() > 0) {
                float[] parcelData = new float[data.size()];
                int index = 0;
                for (Object element : data) {
                    parcelData[index++] = (element != null) ? (Float) element : 0f;
                }
                dest.writeFloatArray(parcelData);
            }
        }
        {
            // Doubles have no collect hook, so a one-element array holding 0.0 is always written
            // in this position.
            AbstractCollection data = new SelectItemList();
            data.add(0d);
            if (data.size() > 0) {
                double[] parcelData = new double[data.size()];
                int index = 0;
                for (Object element : data) {
                    parcelData[index++] = (element != null) ? (Double) element : 0d;
                }
                dest.writeDoubleArray(parcelData);
            }
        }
        {
            SelectItemList data = new SelectItemList();
            collectBooleans(data);
            if (data.size() > 0) {
                boolean[] parcelData = new boolean[data.size()];
                int index = 0;
                for (Object element : data) {
                    // Null booleans are written as false.
                    parcelData[index++] = (element != null) ? (Boolean) element : false;
                }
                dest.writeBooleanArray(parcelData);
            }
        }
    }

    /**
     * use this method to collect your long values, that need to be stored as parcels
     */
    public abstract void collectLongs(SelectItemList data);

    /**
     * use this method to collect your string values, that need to be stored as parcels
     */
    public abstract void collectStrings(CheckBoxList data);

    /**
     * use this method to collect your integer values, that need to be stored as parcels
     */
    public abstract void collectInts(SelectItemList data);
    // endregion
}
