// Stand-in for a play-services-measurement internal (not served): only the members the app's
// sources call.

package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

/** A named event with its timestamp and parameters; clones copy the parameter map. */
public final class c_2 implements Cloneable {
    public final String name;
    public final long timestamp;
    public final Map<String, Object> params;

    public c_2(String name, long timestamp, Map<String, Object> params) {
        this.name = name;
        this.timestamp = timestamp;
        this.params = params == null ? new HashMap<>() : new HashMap<>(params);
    }

    @Override
    public Object clone() {
        return new c_2(name, timestamp, params);
    }
}
