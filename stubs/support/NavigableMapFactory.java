// Stand-in for an instance creator of a JSON library's newer internals (the served version lacks
// them): creates an empty concurrent navigable map.
package support;

import objects.InsetsListener;

public final class NavigableMapFactory implements InsetsListener {
    public Object construct() {
        return new java.util.concurrent.ConcurrentSkipListMap<Object, Object>();
    }
}
