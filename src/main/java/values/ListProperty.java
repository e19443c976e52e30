package values;

import java.util.ArrayList;
import java.util.List;

/**
 * A property value made of several items: when two property sets are joined, the items of both
 * are kept in one list instead of one value replacing the other.
 */
public final class ListProperty {

    public final List<Object> items = new ArrayList<>();

    /** A new list value with no items. */
    public static ListProperty create() {
        return new ListProperty();
    }
}
