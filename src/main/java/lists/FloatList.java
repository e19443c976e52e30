package lists;

import java.util.ArrayList;

/**
 * Collects float values for a parcel; d() gives them as the array that Parcel writes.
 */
public final class FloatList extends ArrayList<Float> {
    public final float[] d() {
        float[] array = new float[size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = get(i);
        }
        return array;
    }
}
