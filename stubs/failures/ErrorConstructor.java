// Stand-in for an instance creator of the JSON library's constructor lookup (the library's own
// are anonymous, not reachable): creates nothing and fails with its message.
package failures;

import com.google.gson.JsonIOException;

import com.google.gson.internal.ObjectConstructor;

public final class ErrorConstructor implements ObjectConstructor {
    public final String message;
    public final int kind;

    public ErrorConstructor(String message, int kind) {
        this.message = message;
        this.kind = kind;
    }

    @Override
    public Object construct() {
        throw new JsonIOException(message);
    }
}
