// Stand-in for a piece of CameraX's camera-core config (not served): only the members the app's
// sources call.

package backup;

/** An option of a config: an id and the class of its value. Options are equal when their ids are. */
public final class PropertyKey {
    public final String id;
    public final Class<?> valueClass;

    private PropertyKey(String id, Class<?> valueClass) {
        this.id = id;
        this.valueClass = valueClass;
    }

    public static PropertyKey create(String id, Class<?> valueClass) {
        return new PropertyKey(id, valueClass);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PropertyKey && id.equals(((PropertyKey) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "Option{id=" + id + ", valueClass=" + valueClass + "}";
    }
}
