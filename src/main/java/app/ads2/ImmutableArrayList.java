/*
 * Read-only list that exposes every second slot of a flat array, starting at offset.
 */
package app.ads2;

import com.google.android.gms.internal.ads.et0;

public final class ImmutableArrayList extends ItemList {
    public final transient Object[] elements;
    public final transient int offset;
    public final transient int size;

    public ImmutableArrayList(int offset, int size, Object[] elements) {
        this.elements = elements;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final Object get(int index) {
        et0.o0(index, size);
        // Elements sit at a stride of 2 from offset. With offset 1, index 0 reads elements[1] and
        // index 2 reads elements[5].
        index = (index += index) + offset;
        Object object = elements[index];
        // Throws NullPointerException if the chosen slot is null.
        object.getClass();
        return object;
    }

    @Override
    public final int size() {
        return size;
    }
}
