/*
 * Mutable serializable box for any object; toString gives "null" for null.
 */
package app.reflect;

import java.io.Serializable;

public final class ObjectHolder implements Serializable {
    public Object value;

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
