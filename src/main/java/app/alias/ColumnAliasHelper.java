package app.alias;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Small shared helpers: string joins, query builders started from a text, the one-entry annotation
 * maps of the field encoders, and the casts to types that have no instances, which let only null
 * pass.
 */
public abstract class ColumnAliasHelper {
    public static String concat(String text, Object value) {
        return new StringBuilder(text).append(value).toString();
    }

    /**
     * Adds the stamp at the end of a name that has no extension.
     */
    public static String appendStamp(String name, String stamp) {
        return new StringBuilder(name).append(stamp).toString();
    }

    public static StringBuilder newBuilder(String string, String string2, String string3, String string4, String string5) {
        return new StringBuilder(string).append(string2).append(string3).append(string4).append(string5);
    }

    /**
     * Starts a sort expression with the alias, so the caller can append the collation.
     */
    public static StringBuilder buildAliasPrefix(String alias) {
        return new StringBuilder(alias);
    }

    /**
     * Starts a builder with the union query, so the caller can append its sort clause.
     */
    public static StringBuilder buildUnionQuery(String query) {
        return new StringBuilder(query);
    }

    /**
     * A map that holds one annotation value under its annotation type.
     */
    public static HashMap annotate(Class type, Object value) {
        HashMap hashMap = new HashMap();
        hashMap.put(type, value);
        return hashMap;
    }

    /**
     * The map is copied first, so later changes to hashMap do not show through the returned view.
     */
    public static Map build(HashMap hashMap) {
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    /**
     * Only null is accepted; any other value throws ClassCastException.
     */
    public static void checkCast(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

}
