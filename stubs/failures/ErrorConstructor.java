// Stand-in for an instance creator of a JSON library's newer internals (the served version lacks
// them): creates nothing and fails with its message.
package failures;

import com.google.gson.JsonIOException;

import objects.InsetsListener;

public final class ErrorConstructor implements InsetsListener {
    public final String message;
    public final int kind;

    public ErrorConstructor(String message, int kind) {
        this.message = message;
        this.kind = kind;
    }

    public Object construct() {
        throw new JsonIOException(message);
    }
}
