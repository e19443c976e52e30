/*
 * Key set view over a SampleStore's map from keys to collections, answering membership, size and
 * equality straight from the backing map. Removing a key clears that key's collection and
 * subtracts its size from the store's totalSize. Both clear and iteration go through a
 * MapEntryIterator over the backing entry set.
 */
package app.ads2;

import com.google.android.gms.internal.ads.b21;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class KeySetView extends b21 {
    public final Map backingMap;
    public final SampleStore multimap;

    public KeySetView(SampleStore multimap, Map subMap) {
        super(1);
        this.multimap = multimap;
        backingMap = subMap;
    }

    @Override
    public final void clear() {
        // The cast holds because iterator below always returns a MapEntryIterator.
        MapEntryIterator keys = (MapEntryIterator)iterator();
        while (keys.hasNext()) {
            keys.next();
            keys.remove();
        }
    }

    @Override
    public final Iterator iterator() {
        return new MapEntryIterator(this, backingMap.entrySet().iterator());
    }

    @Override
    public final boolean contains(Object object) {
        return backingMap.containsKey(object);
    }

    @Override
    public final boolean isEmpty() {
        return backingMap.isEmpty();
    }

    @Override
    public final boolean remove(Object object) {
        // Returns true only when the key held at least one value. A key mapped to an empty
        // collection is still removed from the map, but totalSize drops by 0 and the result is
        // false.
        Collection collection = (Collection)backingMap.remove(object);
        if (collection != null) {
            int n = collection.size();
            collection.clear();
            multimap.totalSize -= n;
            if (n > 0) return true;
        }
        return false;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return backingMap.keySet().containsAll(collection);
    }

    @Override
    public final int size() {
        return backingMap.size();
    }

    @Override
    public final boolean equals(Object object) {
        // Equality and hashing follow the backing map's own key set.
        return this == object || backingMap.keySet().equals(object);
    }

    @Override
    public final int hashCode() {
        return backingMap.keySet().hashCode();
    }
}
