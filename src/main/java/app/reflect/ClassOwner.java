/*
 * Wraps a non-null Java class as an OwnerHolder. The constructor rejects null under the name
 * "jClass", equality and hashing depend only on the wrapped class, and the text form notes that
 * Kotlin reflection is not available.
 */
package app.reflect;

import app.util.StandardUtils;

public final class ClassOwner implements OwnerHolder {
    public final Class ownerClass;

    public ClassOwner(Class ownerClass) {
        StandardUtils.checkParameterNotNull(ownerClass, "jClass");
        this.ownerClass = ownerClass;
    }

    @Override
    public final Class getOwnerClass() {
        return this.ownerClass;
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof ClassOwner)
                && StandardUtils.safeEquals(this.ownerClass, ((ClassOwner) other).ownerClass);
    }

    @Override
    public final int hashCode() {
        return this.ownerClass.hashCode();
    }

    @Override
    public final String toString() {
        return this.ownerClass.toString() + " (Kotlin reflection is not available)";
    }
}
