/*
 * ImmutableMap holding exactly one entry in a two-slot array, with the key at index 0 and the
 * value at index 1. The key, value and entry views all read that same array.
 */
package app.ads2;

import app.collect.ImmutableMap;

public final class SingletonImmutableMap extends ImmutableMap {
    public final transient Object[] keyValuePair;

    public SingletonImmutableMap(Object[] keyValuePair) {
        super(1);
        this.keyValuePair = keyValuePair;
    }

    @Override
    public final ImmutableArrayList createValues() {
        // Offset 1 with size 1 makes the list's only element keyValuePair[1], the value.
        return new ImmutableArrayList(1, 1, keyValuePair);
    }

    @Override
    public final Object get(Object key) {
        boolean matches;
        // A null key never matches. Otherwise the stored key's equals decides, and a null stored
        // key throws NullPointerException through getClass.
        if (key != null) {
            Object[] pair = keyValuePair;
            Object oldKey = pair[0];
            oldKey.getClass();
            matches = oldKey.equals(key);
        } else {
            matches = false;
        }
        return matches ? keyValuePair[1] : null;
    }

    @Override
    public final LifecycleHook createEntrySet() {
        return new LifecycleHook(this, keyValuePair, 1);
    }

    @Override
    public final ImmutableMapKeySet createKeySet() {
        // Offset 0 selects keyValuePair[0], the key.
        ImmutableArrayList list = new ImmutableArrayList(0, 1, keyValuePair);
        return new ImmutableMapKeySet(this, list);
    }

    @Override
    public final int size() {
        return 1;
    }
}
