/*
 * Gathers a keyed draft: string values kept in insertion order, a list of items without
 * duplicates, and optional title, summary and update time fields.
 */
package app.model.base;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class RecordDraft {

    public final String key;
    public final LinkedHashMap<String, String> values = new LinkedHashMap<>();
    public final ArrayList<String> items = new ArrayList<>();
    public String title;
    public String summary;
    public Long updatedAt;

    public RecordDraft(String key) {
        this.key = key;
    }

    public final void addUnique(String item) {
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    public final void putString(String key, String value) {
        values.put(key, value);
    }

    /**
     * Stores the decimal text, so putInt(7, "n") equals putString("n", "7"); the value comes first
     * here.
     */
    public final void putInt(int value, String key) {
        values.put(key, String.valueOf(value));
    }
}
