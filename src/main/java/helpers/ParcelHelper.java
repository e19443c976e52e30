package helpers;

import lists.LongList;

/**
 * Helpers for writing model state into a parcel.
 */
public abstract class ParcelHelper {
    /**
     * A null id is written as -1, which reads back as null.
     */
    public static void addLong(Long value, LongList longList) {
        longList.add(value == null ? -1L : value);
    }
}
