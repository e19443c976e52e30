// Stand-in for an instance creator of a JSON library's newer internals (the served version lacks
// them): creates an empty map for string keys.
package maps;

import objects.InsetsListener;

public final class StringKeyMapFactory implements InsetsListener {
    public Object construct() {
        return new com.google.gson.internal.LinkedTreeMap<Object, Object>();
    }
}
