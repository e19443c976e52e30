package lists;

import java.util.ArrayList;

/**
 * Collects boolean values for a parcel; d() gives them as the array that Parcel writes.
 */
public final class ValueList extends ArrayList<Boolean> {
    public final boolean[] d() {
        boolean[] array = new boolean[size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = get(i);
        }
        return array;
    }
}
