// Stand-in for the ads SDK's internal map-entry base (not served): a Map.Entry whose equality and
// hash follow the Map.Entry contract; subclasses supply key, value and setValue.
package app.ads2;

import java.util.Map;

public abstract class BaseEntry implements Map.Entry {

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Map.Entry)) {
            return false;
        }
        Map.Entry that = (Map.Entry) object;
        return java.util.Objects.equals(getKey(), that.getKey())
                && java.util.Objects.equals(getValue(), that.getValue());
    }

    @Override
    public int hashCode() {
        Object key = getKey();
        Object value = getValue();
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
