// Stand-in for an instance creator of a JSON library's newer internals (the served version lacks
// them): creates an empty map for keys that are not strings.
package codec;

import objects.InsetsListener;

public final class LinkedMapFactory implements InsetsListener {
    public Object construct() {
        return new java.util.LinkedHashMap<Object, Object>();
    }
}
