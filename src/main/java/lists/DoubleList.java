package lists;

import java.util.ArrayList;

/**
 * Collects double values for a parcel; d() gives them as the array that Parcel writes.
 */
public final class DoubleList extends ArrayList<Double> {
    public final double[] d() {
        double[] array = new double[size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = get(i);
        }
        return array;
    }
}
