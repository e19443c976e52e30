package strings;

import java.util.ArrayList;

/**
 * Collects strings in order: the string state of a model for its parcel, or the column names of a
 * statement.
 */
public final class ValueMap extends ArrayList<String> {
    /**
     * The strings as the array that Parcel writes.
     */
    public final String[] d() {
        return toArray(new String[size()]);
    }

    public final String[] toStringArray() {
        return toArray(new String[size()]);
    }
}
