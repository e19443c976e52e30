/*
 * A Collection view over values held by one of three sources, chosen by mode: 2 for a plain Map
 * and 1 for a MapSource, as the two constructors set. In mode 0, source is read as a
 * SampleStore-backed MultimapSource whose elements are key-value entries. Each override switches
 * on mode and either calls the source directly or falls back to AbstractCollection, whose defaults
 * work through size() and iterator(). clear and the Map-mode removals act on the source itself,
 * and removals the value iterator rejects are redone by scanning entries and removing keys.
 */
package app.ads2;

import com.google.android.gms.internal.ads.c01;
import com.google.android.gms.internal.ads.ea1;
import com.google.android.gms.internal.clearcut.p0_2;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ValueCollection extends AbstractCollection {

    /**
     * 来源类型：0 多映射源，1 MapSource，2 Map
     */
    public final int mode;

    /**
     * 来源对象：多映射源 / MapSource / Map
     */
    public final Object source;

    /**
     * The view wraps map itself, so later changes to the map show through it.
     */
    public ValueCollection(Map map) {
        mode = 2;
        this.source = map;
    }

    /**
     * 多映射：刷新数据源
     */
    public final void flushSource() {
        ((SampleStore) ((MultimapSource) source)).flush();
    }

    @Override
    public final void clear() {
        // Mode 0 empties by SampleStore.flush; any mode other than 0 or 1 is treated as a Map.
        switch (mode) {
            case 0:
                // 多映射来源：刷新对应映射源
                flushSource();
                break;
            case 1:
                // 原来来源：清空原来集合
                ((MapSource) source).clear();
                break;
            default:
                // 默认映射：清空所有键值对
                ((Map) source).clear();
        }
    }

    @Override
    public final boolean contains(Object obj) {
        // Mode 1 has no direct lookup and goes to AbstractCollection.contains, a linear scan of
        // iterator(); mode 0 expects a Map.Entry.
        switch (mode) {
            case 0:
                // 多映射：是否包含指定 键值对
                return containsEntry(obj);
            case 2:
                // 默认映射（内部HashMap）：是否包含指定 值
                return ((Map) source).containsValue(obj);
            default:
                // 其他直接：包含
                return super.contains(obj);
        }
    }

    /**
     * 多映射：是否存在指定键值对
     */
    public final boolean containsEntry(Object obj) {
        // A non-entry, a key missing from asMap, or a value absent from that key's collection each
        // give false.
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            // 多映射来源
            MultimapSource multimapSource = (MultimapSource) source;
            // 传递过来键值对的key
            Object key = entry.getKey();
            // 传递过来键值对的值value
            Object value = entry.getValue();

            // 多映射：源集合映射
            KeyCollectionMap asMap = (KeyCollectionMap) multimapSource.asMap();

            // 获取指定key 的 值collection
            c01 collection = asMap.get(key);

            if (collection != null && collection.contains(value)) {
                return true;
            }
        }

        return false;
    }


    /**
     * 多映射：移除指定键值对
     */
    public final boolean removeEntry(Object obj) {
        // Removes one occurrence of the entry's value from the collection under its key, via that
        // collection's remove; gives false for non-entries, unknown keys or absent values.
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            // 多映射来源
            MultimapSource multimapSource = (MultimapSource) source;
            // 传递过来键值对的key
            Object key = entry.getKey();
            // 传递过来键值对的值value
            Object value = entry.getValue();

            // 多映射：源集合映射
            KeyCollectionMap asMap = (KeyCollectionMap) multimapSource.asMap();

            // 获取指定key 的 值collection
            c01 collection = asMap.get(key);

            if (collection != null && collection.remove(value)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 多映射：获取当前源对象 中 key-value（总对数）有效数量
     */
    public final int sourceSize() {
        // 多映射：获取里面 当前源对象
        SampleStore sampleStore = ((SampleStore) ((MultimapSource) (source)));
        // 多映射：获取 当前源对象 中 key-value（总对数）有效数量
        return ((SampleStore) sampleStore).size;
    }

    @Override
    public final boolean isEmpty() {
        // Modes 0 and 1 use AbstractCollection.isEmpty, which is size() == 0, so they depend on
        // size() below.
        switch (mode) {
            case 2:
                // 默认映射：map为空
                return ((Map) source).isEmpty();
            default:
                // 其他集合：判断为空
                return super.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        // Mode 1 prefers the values view of mapSource.asMap(), which tracks that map; only a null
        // map falls back to IndexedItemAdapter.
        switch (mode) {
            case 0:
                // 多映射：键值对迭代器
                SampleStore sampleStore = (SampleStore) ((MultimapSource) source);
                return new StoreEntryIterator(sampleStore);
            case 1:
                MapSource mapSource = (MapSource) source;
                Map map = mapSource.asMap();
                if (map != null) {
                    // 当前map有对应map。返回map里面的所有value的迭代器
                    return map.values().iterator();
                } else {
                    // 当前map无对应map。由 IndexedItemAdapter 遍历
                    return new IndexedItemAdapter(mapSource, 2);
                }
            default:
                // 默认映射：value迭代器
                Iterator originIterator = ((Map) source).entrySet().iterator();
                return new p0_2(originIterator);
        }
    }

    @Override
    public final boolean remove(Object obj) {
        // Mode 1 uses AbstractCollection.remove, which finds obj through iterator() and deletes it
        // with that iterator's remove.
        switch (mode) {
            case 0:
                return removeEntry(obj);
            case 2:
                boolean flag;
                try {
                    // An iterator that rejects removal throws UnsupportedOperationException here,
                    // which leads to the manual scan of entries below.
                    flag = super.remove(obj);
                } catch (UnsupportedOperationException e) {
                    // 默认映射来源
                    Map map = (Map) source;
                    // 遍历默认map中键值对集合
                    for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
                        // At most one entry goes, as Collection.remove requires: with {a=1, b=1},
                        // removing 1 drops whichever key the entry iterator meets first.
                        Map.Entry nextEntry = (Map.Entry) iterator.next();
                        // 取出键值对中的值
                        Object value = nextEntry.getValue();
                        // 不相等，跳过
                        if (!ea1.S(obj, value)) {
                            continue;
                        }

                        // 如果相等，从map中移除对应的键
                        Object key = nextEntry.getKey();
                        // Returning right after map.remove means the entry iterator is never
                        // advanced after the map changed under it.
                        map.remove(key);
                        flag = true;
                        return flag;
                    }

                    return false;
                }
                return flag;
            default:
                return super.remove(obj);
        }
    }

    @Override
    public final boolean removeAll(Collection collection) {
        switch (mode) {
            case 2:
                // A null collection fails here with NullPointerException before the map is
                // touched.
                collection.getClass();
                boolean flag;
                try {
                    // If the iterator rejects removal, the fallback gathers the keys of every
                    // entry whose value is in collection. It then removes them through
                    // keySet().removeAll after the loop, so the map never changes while its entry
                    // iterator runs.
                    flag = super.removeAll(collection);
                } catch (UnsupportedOperationException unsupportedOperationException) {
                    // 创建set
                    Set set = new HashSet();
                    // 默认映射来源
                    Map map = (Map) source;
                    // 遍历默认映射种的所有键值对
                    for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
                        // 一个键值对
                        Map.Entry nextEntry = (Map.Entry) iterator.next();
                        // 拿到值与collection里面元素做比较
                        Object value = nextEntry.getValue();
                        boolean flag1 = collection.contains(value);
                        if (flag1) {
                            // 比较结果后，相同的键存入新set中
                            Object key = nextEntry.getKey();
                            set.add(key);
                        }
                    }

                    // 移除map中对应的键值
                    flag = map.keySet().removeAll(set);
                    return flag;
                }

                return flag;
            default:
                return super.removeAll(collection);
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        switch (mode) {
            case 2:
                // A null collection fails here with NullPointerException before the map is
                // touched.
                collection.getClass();
                boolean flag;
                try {
                    // The fallback keeps only keys whose value is in collection and drops the rest
                    // through keySet().retainAll after the scan. With an empty collection nothing
                    // is gathered and the whole map is emptied.
                    flag = super.retainAll(collection);
                } catch (UnsupportedOperationException unsupportedOperationException) {
                    // 创建set
                    Set set = new HashSet();
                    // 默认映射来源
                    Map map = (Map) source;
                    // 遍历默认映射中的所有键值对
                    for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
                        // 一个键值对
                        Map.Entry nextEntry = (Map.Entry) iterator.next();
                        // 拿到值与collection里面元素做比较
                        Object value = nextEntry.getValue();
                        boolean flag1 = collection.contains(value);
                        // 存入有相同元素的键值对中的键key
                        if (flag1) {
                            Object key = nextEntry.getKey();
                            set.add(key);
                        }
                    }

                    // 仅保留值在collection中的键
                    flag = map.keySet().retainAll(set);
                    return flag;
                }

                return flag;
            default:
                return super.retainAll(collection);
        }
    }

    @Override
    public final int size() {
        switch (mode) {
            case 0:
                // 多映射：源集合有效数量
               return sourceSize();
            case 1:
                // 原来源：获取大小
                MapSource mapSource = (MapSource) source;
                return mapSource.size();
            default:
                // 单映射来源，key-value总体大小
                Map map = (Map) source;
               return map.size();
        }
    }

    /**
     * MapSource mode: size and clear go to mapSource, and iteration uses its asMap() values when
     * that map exists.
     */
    public ValueCollection(MapSource mapSource) {
        mode = 1;
        this.source = mapSource;
    }
}
