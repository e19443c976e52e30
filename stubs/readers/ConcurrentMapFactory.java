// Stand-in for an instance creator of a JSON library's newer internals (the served version lacks
// them): creates an empty concurrent map.
package readers;

import objects.InsetsListener;

public final class ConcurrentMapFactory implements InsetsListener {
    public Object construct() {
        return new java.util.concurrent.ConcurrentHashMap<Object, Object>();
    }
}
