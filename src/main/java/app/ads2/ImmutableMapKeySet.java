/*
 * Key set of an ImmutableMap. It iterates and copies from a list of the keys but answers size and
 * membership from the map itself.
 */
package app.ads2;

import app.collect.ImmutableMap;

import java.util.Iterator;

public final class ImmutableMapKeySet extends AbstractDelegatingSet {
    public final transient ImmutableMap map;
    public final transient ItemList list;

    public ImmutableMapKeySet(ImmutableMap map, ImmutableArrayList list) {
        this.map = map;
        this.list = list;
    }

    @Override
    public final int copyIntoArray(int offset, Object[] dest) {
        return list.copyIntoArray(offset, dest);
    }

    @Override
    public final boolean contains(Object object) {
        // A key counts as present only when get returns a non-null value.
        return map.get(object) != null;
    }

    @Override
    public final Iterator iterator() {
        return list.listIterator(0);
    }

    @Override
    public final int size() {
        return map.size();
    }
}
