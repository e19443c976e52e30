// Stand-in for an instance creator of the JSON library's constructor lookup (the library's own
// are anonymous, not reachable): creates an empty map for string keys.
package maps;

import com.google.gson.internal.ObjectConstructor;

public final class StringKeyMapFactory implements ObjectConstructor {
    @Override
    public Object construct() {
        return new com.google.gson.internal.LinkedTreeMap<Object, Object>();
    }
}
