// Stand-in for an instance creator of the JSON library's constructor lookup (the library's own
// are anonymous, not reachable): creates an empty map for keys that are not strings.
package codec;

import com.google.gson.internal.ObjectConstructor;

public final class LinkedMapFactory implements ObjectConstructor {
    @Override
    public Object construct() {
        return new java.util.LinkedHashMap<Object, Object>();
    }
}
