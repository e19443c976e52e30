/*
 * Base for serializable callable references that record a receiver, an owning class, a name and a
 * signature. getKotlinClass builds a fresh owner on each call: a ClassOwner when
 * kotlinOwnerEnabled is set, a TypeOwner otherwise, and null when there is no owner class.
 */
package app.reflect;

import callable.ReflectedCallable;

import java.io.Serializable;

public abstract class ReferenceBase implements ReflectedCallable, Serializable {
    /**
     * Being transient, this field is not serialized and comes back null after deserialization.
     */
    public transient ReflectedCallable reflected;

    public final Object receiver;
    public final Class ownerClass;
    public final String name;
    public final String signature;
    public final boolean kotlinOwnerEnabled;

    public ReferenceBase(Object receiver, Class ownerClass,
                            String name, String signature, boolean kotlinOwnerEnabled) {
        this.receiver = receiver;
        this.ownerClass = ownerClass;
        this.name = name;
        this.signature = signature;
        this.kotlinOwnerEnabled = kotlinOwnerEnabled;
    }

    public final OwnerHolder getKotlinClass() {
        Class owner = ownerClass;
        if (owner == null) return null;
        return kotlinOwnerEnabled ? new ClassOwner(owner)
                : new TypeOwner(owner);
    }
}
