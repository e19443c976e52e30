// Stand-in for an outside cache's entry removal (not served): removes the entry under its key
// while it still maps to the entry's value.
package app.cache;

import java.util.HashMap;
import java.util.Map;

import app.state.CacheKey;

public final class CacheEntryRemover {
    public final Map<CacheKey, Object> entries = new HashMap<>();

    public void removeEntry(CacheKey key, Map.Entry entry) {
        synchronized (entries) {
            entries.remove(key, entry.getValue());
        }
    }
}
