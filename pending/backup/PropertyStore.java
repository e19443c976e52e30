// Stand-in for a piece of CameraX's camera-core config (not served): only the members the app's
// sources call.

package backup;

import app.camera.ActionDispatcher;

import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A config that stores its values in a map: option to (priority to value). */
public class PropertyStore implements PropertyMap {
    public static final PropertyStore EMPTY = new PropertyStore(new LinkedHashMap<>());

    protected final Map<PropertyKey, Map<PropertyMeta, Object>> options;

    protected PropertyStore(Map<PropertyKey, Map<PropertyMeta, Object>> options) {
        this.options = options;
    }

    /** A snapshot of the factory's options. */
    public static PropertyStore fromFactory(SettingsFactory factory) {
        return new PropertyStore(copy(factory.options));
    }

    static Map<PropertyKey, Map<PropertyMeta, Object>> copy(Map<PropertyKey, Map<PropertyMeta, Object>> from) {
        Map<PropertyKey, Map<PropertyMeta, Object>> copy = new LinkedHashMap<>();
        for (Map.Entry<PropertyKey, Map<PropertyMeta, Object>> entry : from.entrySet()) {
            copy.put(entry.getKey(), new EnumMap<>(entry.getValue()));
        }
        return copy;
    }

    private Map<PropertyMeta, Object> valuesOf(PropertyKey key) {
        Map<PropertyMeta, Object> values = options.get(key);
        if (values == null || values.isEmpty()) {
            throw new IllegalArgumentException("Option does not exist: " + key);
        }
        return values;
    }

    @Override
    public boolean containsKey(PropertyKey key) {
        return options.containsKey(key);
    }

    @Override
    public Object resolveValue(PropertyKey key) {
        Map<PropertyMeta, Object> values = valuesOf(key);
        return values.get(values.keySet().iterator().next());
    }

    @Override
    public Set getAllValues(PropertyKey key) {
        Map<PropertyMeta, Object> values = options.get(key);
        return values == null ? Collections.emptySet() : Collections.unmodifiableSet(values.keySet());
    }

    @Override
    public PropertyMeta resolveSpec(PropertyKey key) {
        return valuesOf(key).keySet().iterator().next();
    }

    @Override
    public Set getKeys() {
        return Collections.unmodifiableSet(options.keySet());
    }

    @Override
    public Object putValue(PropertyKey key, Object valueIfMissing) {
        return containsKey(key) ? resolveValue(key) : valueIfMissing;
    }

    @Override
    public Object resolveWithDefault(PropertyKey key, PropertyMeta priority) {
        Map<PropertyMeta, Object> values = valuesOf(key);
        if (!values.containsKey(priority)) {
            throw new IllegalArgumentException("Option does not exist: " + key + " with priority=" + priority);
        }
        return values.get(priority);
    }

    /** The sources give the dispatcher no hook to hand options to, so nothing can be dispatched. */
    @Override
    public void onDispatch(ActionDispatcher dispatcher) {
        throw new UnsupportedOperationException("no option hook on " + dispatcher);
    }
}
