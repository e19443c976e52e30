/*
 * Mutable serializable int box whose text form is the bare number.
 */
package app.reflect;

import java.io.Serializable;

public final class IntHolder implements Serializable {
    public int value;

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
