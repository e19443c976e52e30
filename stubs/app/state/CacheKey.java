// Stand-in for an outside cache's key (not served): compared by its value.
package app.state;

import java.util.Objects;

public final class CacheKey {
    public final Object value;

    public CacheKey(Object value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CacheKey && Objects.equals(value, ((CacheKey) o).value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }
}
