// Stand-in for an instance creator of the JSON library's constructor lookup (the library's own
// are anonymous, not reachable): for a type that cannot be instantiated; fails with its message.
package app.core;

import com.google.gson.JsonIOException;

import com.google.gson.internal.ObjectConstructor;

public final class ScrollInterpolator implements ObjectConstructor {
    public final Object owner;
    public final String message;

    public ScrollInterpolator(Object owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public Object construct() {
        throw new JsonIOException(message);
    }
}
