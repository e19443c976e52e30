package lists;

import java.util.ArrayList;

/**
 * Collects long values for a parcel; d() gives them as the array that Parcel writes.
 */
public final class LongList extends ArrayList<Long> {
    public final long[] d() {
        long[] array = new long[size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = get(i);
        }
        return array;
    }
}
