/*
 * HashMap from Long keys to lists whose lookup and removal overrides check the argument types
 * first. A key that is not a Long, or a value that is not a List for containsValue and
 * two-argument remove, gets false, null or the given default straight away, and the table is never
 * consulted.
 */
package app.legend;

import java.util.HashMap;
import java.util.List;

public final class LongKeyListMap extends HashMap<Long, List<?>> {
    @Override
    public final boolean containsKey(Object key) {
        return !(key instanceof Long) ? false : super.containsKey((Long) key);
    }

    @Override
    public final boolean containsValue(Object value) {
        return !(value instanceof List<?>) ? false : super.containsValue((List<?>) value);
    }

    @Override
    public final List<?> get(Object key) {
        return !(key instanceof Long) ? null : super.get((Long) key);
    }

    @Override
    public final List<?> getOrDefault(Object key, List<?> defaultValue) {
        return !(key instanceof Long) ? defaultValue : super.getOrDefault((Long) key, defaultValue);
    }

    @Override
    public final List<?> remove(Object key) {
        return !(key instanceof Long) ? null : super.remove((Long) key);
    }

    @Override
    public final boolean remove(Object key, Object value) {
        return !(key instanceof Long) ? false : !(value instanceof List) ? false : super.remove((Long) key, (List<?>) value);
    }


}
