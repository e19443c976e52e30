// Stand-in for an instance creator of a JSON library's newer internals (the served version lacks
// them): creates an empty sorted map.
package ads;

import objects.InsetsListener;

public final class SortedMapFactory implements InsetsListener {
    public Object construct() {
        return new java.util.TreeMap<Object, Object>();
    }
}
