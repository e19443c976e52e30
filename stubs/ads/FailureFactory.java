// Stand-in for an instance creator of the JSON library's constructor lookup (the library's own
// are anonymous, not reachable): used when no other way to create the type is allowed; fails
// with its message.
package ads;

import com.google.gson.JsonIOException;

import com.google.gson.internal.ObjectConstructor;

public final class FailureFactory implements ObjectConstructor {
    public final Object owner;
    public final String message;

    public FailureFactory(Object owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public Object construct() {
        throw new JsonIOException(message);
    }
}
