// Stand-in for a piece of CameraX's camera-core config (not served): only the members the app's
// sources call.

package backup;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** A config that can be written to. */
public final class SettingsFactory extends PropertyStore {
    private SettingsFactory(Map<PropertyKey, Map<PropertyMeta, Object>> options) {
        super(options);
    }

    public static SettingsFactory empty() {
        return new SettingsFactory(new LinkedHashMap<>());
    }

    /** A copy of every option of the map, under the priorities it holds them. */
    public static SettingsFactory fromMap(PropertyMap map) {
        SettingsFactory factory = empty();
        for (Object key : map.getKeys()) {
            for (Object priority : map.getAllValues((PropertyKey) key)) {
                factory.insertOption((PropertyKey) key, (PropertyMeta) priority,
                        map.resolveWithDefault((PropertyKey) key, (PropertyMeta) priority));
            }
        }
        return factory;
    }

    /** Stores the value under the priority, replacing a value stored there before. */
    public void insertOption(PropertyKey key, PropertyMeta priority, Object value) {
        Map<PropertyMeta, Object> values = options.get(key);
        if (values == null) {
            values = new EnumMap<>(PropertyMeta.class);
            options.put(key, values);
        }
        values.put(priority, value);
    }
}
