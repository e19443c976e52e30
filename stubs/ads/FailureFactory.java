// Stand-in for an instance creator of a JSON library's newer internals (the served version lacks
// them): used when no other way to create the type is allowed; fails with its message.
package ads;

import com.google.gson.JsonIOException;

import objects.InsetsListener;

public final class FailureFactory implements InsetsListener {
    public final Object owner;
    public final String message;

    public FailureFactory(Object owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    public Object construct() {
        throw new JsonIOException(message);
    }
}
