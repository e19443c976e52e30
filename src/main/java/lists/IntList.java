package lists;

import java.util.ArrayList;

/**
 * Collects int values for a parcel; d() gives them as the array that Parcel writes.
 */
public final class IntList extends ArrayList<Integer> {
    public final int[] d() {
        int[] array = new int[size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = get(i);
        }
        return array;
    }
}
