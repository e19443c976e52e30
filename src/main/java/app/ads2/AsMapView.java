/*
 * Presents a SampleStore's map from keys to collections as a Map whose values come back as list
 * wrappers. Reads are forwarded to the backing map, and removals keep the store's totalSize in
 * step. get wraps each stored list in a RandomAccessWrappedCollection or a SequentialSampleList
 * bound to the store and the key. The entry set and values views are built once and then cached in
 * transient fields. Clearing either hands off to the store's clearAll or removes entries one by
 * one through MapEntryIterator.
 */
package app.ads2;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;
import java.util.Set;

public final class AsMapView extends AbstractMap {
    public final SampleStore multimap;
    public final transient Map backingMap;
    public transient ViewGroupBinding entrySetView;
    public transient ValueCollection valuesView;

    public AsMapView(SampleStore multimap, Map submap) {
        this.multimap = multimap;
        backingMap = submap;
    }

    /**
     * The entry set is built on the first call and the same instance is returned afterwards.
     * values works the same way.
     */
    public final Set createEntrySet() {
        ViewGroupBinding set = entrySetView;
        if (set == null) {
            set = new ViewGroupBinding(this);
            entrySetView = set;
        }
        return set;
    }

    @Override
    public final Set keySet() {
        return multimap.createKeySet();
    }

    @Override
    public final Collection values() {
        return createValues();
    }

    public final Collection createValues() {
        ValueCollection collection = valuesView;
        if (collection == null) {
            collection = new ValueCollection(this);
            valuesView = collection;
        }
        return collection;
    }

    @Override
    public final Set entrySet() {
        return createEntrySet();
    }

    @Override
    public final SequentialSampleList get(Object key) {
        Object value = null;
        try {
            value = backingMap.get(key);
        } catch (ClassCastException | NullPointerException e) {
            // keys the backing map rejects are treated as absent
        }
        // Stored values must be Lists. A null result, whether the key is absent or was rejected
        // above, yields null rather than an empty wrapper.
        Collection collection = (Collection) value;
        if (collection == null) {
            return null;
        } else {
            List list = (List) collection;
            return list instanceof RandomAccess
                    ? new RandomAccessWrappedCollection(multimap, key, list, null)
                    : new SequentialSampleList(multimap, key, list, null);
        }
    }

    @Override
    public final boolean containsKey(Object key) {
        boolean contains = false;
        try {
            contains = backingMap.containsKey(key);
        } catch (ClassCastException | NullPointerException e) {
            // keys the backing map rejects are treated as absent
        }
        return contains;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality and hashing follow the backing map, so this view equals any map holding the
        // same key-to-collection entries.
        return this == obj || backingMap.equals(obj);
    }

    @Override
    public final int hashCode() {
        return backingMap.hashCode();
    }

    @Override
    public final String toString() {
        return backingMap.toString();
    }

    @Override
    public final void clear() {
        // This is an identity check. Only when this view wraps the store's whole storeMap does the
        // store clear everything at once. A view over a sub-map removes only its own entries, so
        // keys outside it survive.
        if (backingMap == multimap.storeMap) {
            multimap.clearAll();
        } else {
            MapEntryIterator it = new MapEntryIterator(this);
            while (it.hasNext()) {
                it.next();
                it.remove();
            }
        }
    }

    @Override
    public final Object remove(Object key) {
        // Unlike get and containsKey, this lets exceptions from the backing map's remove
        // propagate.
        Collection collection = (Collection)backingMap.remove(key);
        if (collection == null) return null;
        // The values are copied before the collection is cleared, so the returned list keeps them.
        // For example, a key holding 4 values lowers totalSize by 4 and returns a 4-element list,
        // while the stored collection ends up empty.
        ArrayList list = new ArrayList(3);
        list.addAll(collection);
        multimap.totalSize -= collection.size();
        collection.clear();
        return list;
    }

    @Override
    public final int size() {
        return backingMap.size();
    }
}
