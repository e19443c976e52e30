// Stand-in for an instance creator of the JSON library's constructor lookup (the library's own
// are anonymous, not reachable): kind 6, the only one the app's sources use, creates instances without calling a
// constructor, through the served library's allocator.
package core;

import com.google.gson.internal.UnsafeAllocator;

import com.google.gson.internal.ObjectConstructor;

public final class FallbackFactory implements ObjectConstructor {
    public final Object owner;
    public final int kind;
    public final Class type;

    public FallbackFactory(Object owner, int kind, Class type) {
        this.owner = owner;
        this.kind = kind;
        this.type = type;
    }

    @Override
    public Object construct() {
        try {
            return UnsafeAllocator.create().newInstance(type);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + type + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
        }
    }
}
