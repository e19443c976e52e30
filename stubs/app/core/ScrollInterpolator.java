// Stand-in for an instance creator of a JSON library's newer internals (the served version lacks
// them): for a type that cannot be instantiated; fails with its message.
package app.core;

import com.google.gson.JsonIOException;

import objects.InsetsListener;

public final class ScrollInterpolator implements InsetsListener {
    public final Object owner;
    public final String message;

    public ScrollInterpolator(Object owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    public Object construct() {
        throw new JsonIOException(message);
    }
}
