/*
 * Holds BarcodeCounter values under String keys and turns them into the final ordered result list.
 * getResults keeps only counters seen at least 8 times. When asked, it also collapses counters
 * that share a format and raw value down to the one with the smallest index. It sorts the rest by
 * format rank, display value and counter id, using the BarcodeKeySelector instances. The
 * overridden lookups reject keys that are not Strings and values that are not BarcodeCounter
 * before delegating to HashMap.
 */
package app.barcode;

import app.util.StandardUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public final class BarcodeCounterMap
        extends HashMap {
    public static long nextCounterId;

    /**
     * Created lazily from ObjectFactory.INSTANCE: the first access builds a fresh plain Object,
     * and later accesses return that same instance.
     */
    public static final kotlin.Lazy lock;

    /**
     * Collects each entry whose counter has at least 8 hits, the same format as counter and a raw
     * value that StandardUtils.safeEquals accepts. The result follows HashMap iteration order.
     * ScannerCallback uses the size of this set as the repeat count of a result item.
     */
    public final LinkedHashMap findSameBarcode(BarcodeCounter counter){
        LinkedHashMap sameBarcodes = new LinkedHashMap();
        Iterator iterator = this.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (((BarcodeCounter) entry.getValue()).hits >= 8 && ((BarcodeCounter) entry.getValue()).barcode.getFormat() == counter.barcode.getFormat() && StandardUtils.safeEquals((((BarcodeCounter) entry.getValue()).barcode.getRawValue()), (counter.barcode.getRawValue()))) {
                sameBarcodes.put(entry.getKey(), entry.getValue());
            }
        }
    return sameBarcodes;}

    /**
     * With includeOutdated true, every counter with at least 8 hits is returned. With false,
     * confirmed counters are grouped by format and raw value, and only those whose index equals
     * the group's smallest index survive, so two matches sharing that index both stay. Example:
     * confirmed counters with indices 3 and 1 for the same code yield only the index-1 counter.
     */
    public final List getResults(boolean includeOutdated) {
        LinkedHashMap results = new LinkedHashMap();
        Iterator iterator = this.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // When includeOutdated is true and hits >= 8, the block is skipped and the entry is
            // added directly; otherwise the block decides whether to add it.
            if (!includeOutdated || ((BarcodeCounter) entry.getValue()).hits < 8) {
                if (includeOutdated) {
                    continue;
                }
                BarcodeCounter counter = (BarcodeCounter) entry.getValue();
                if (counter.hits < 8) {
                    continue;
                }
                LinkedHashMap sameBarcodes = this.findSameBarcode(counter);
                ArrayList indices = new ArrayList(sameBarcodes.size());
                for (Object sameEntry : sameBarcodes.entrySet()) {
                    indices.add(Integer.valueOf(((BarcodeCounter) ((Map.Entry) sameEntry).getValue()).index));
                }
                // only the counter with the smallest index of the same barcode is kept
                Iterator indexIterator = indices.iterator();
                // An empty match set raises NoSuchElementException instead of choosing a minimum.
                if (!indexIterator.hasNext()) {
                    throw new NoSuchElementException();
                }
                int minIndex = ((Number) indexIterator.next()).intValue();
                while (indexIterator.hasNext()) {
                    int index = ((Number) indexIterator.next()).intValue();
                    if (minIndex > index) {
                        minIndex = index;
                    }
                }
                if (counter.index != minIndex) {
                    continue;
                }
            }
            results.put(entry.getKey(), entry.getValue());
        }
        ArrayList counters = new ArrayList(results.size());
        for (Object resultEntry : results.entrySet()) {
            counters.add((BarcodeCounter) ((Map.Entry) resultEntry).getValue());
        }
        // Sort keys in priority order: format rank first, then display value, then counterId.
        // compareBy goes through Kotlin's compareValues, which orders null before non-null values.
        kotlin.jvm.functions.Function1[] selectors = new kotlin.jvm.functions.Function1[]{BarcodeKeySelector.FORMAT, BarcodeKeySelector.VALUE, BarcodeKeySelector.COUNTER_ID};
        java.util.Comparator comparator = kotlin.comparisons.ComparisonsKt.compareBy(selectors);
        List sorted;
        // Zero or one element needs no sort, and toList returns its own list in that case. The
        // larger case returns a fixed-size Arrays.asList view over the sorted array.
        if (counters.size() <= 1) {
            sorted = kotlin.collections.CollectionsKt.toList(counters);
        } else {
            Object[] array = counters.toArray(new Object[0]);
            StandardUtils.checkParameterNotNull(array, "<this>");
            if (array.length > 1) {
                Arrays.sort(array, comparator);
            }
            sorted = Arrays.asList(array);
            StandardUtils.checkNotNullParam(sorted, "asList(...)");
        }
        return sorted;
    }

    public void clear() {
        super.clear();
    }

    /**
     * Keys are Strings; any other key type is reported as absent without consulting the table, and
     * get and remove below return null the same way.
     */
    public boolean containsKey(Object key) {
        if (!(key instanceof String)) {
            return false;
        } else {
            return super.containsKey((String)key);
        }
    }

    public boolean containsValue(Object value) {
        if (!(value instanceof BarcodeCounter)) {
            return false;
        } else {
            return super.containsValue((BarcodeCounter)value);
        }
    }

    public Object get(Object key) {
        Object value;
        if (!(key instanceof String)) {
            value = null;
        } else {
            value = super.get((String)key);
        }
        return value;
    }

    /**
     * A non-String key returns defaultValue unchanged. For a String key the default is cast to
     * BarcodeCounter, so a default of another type throws ClassCastException.
     */
    public Object getOrDefault(Object key, Object defaultValue) {
        Object value;
        if (!(key instanceof String)) {
            value = defaultValue;
        } else {
            value = (BarcodeCounter)super.getOrDefault((String)key, (BarcodeCounter)defaultValue);
        }

        return value;
    }

    public Object remove(Object key) {
        Object value;
        if (!(key instanceof String)) {
            value = null;
        } else {
            value = super.remove((String)key);
        }
        return value;
    }

    /**
     * Both key and value must have the map's types; otherwise nothing is removed and false is
     * returned.
     */
    public boolean remove(Object key, Object value) {
        if (!(key instanceof String)) {
            return false;
        } else if (!(value instanceof BarcodeCounter)) {
            return false;
        } else {
            return super.remove((String)key, (BarcodeCounter)value);
        }
    }

    static {
        ObjectFactory factory = ObjectFactory.INSTANCE;
        lock = kotlin.LazyKt.lazy(factory);
    }

}
