// Stand-in for an instance creator of the JSON library's constructor lookup (the library's own
// are anonymous, not reachable): creates an empty concurrent map.
package readers;

import com.google.gson.internal.ObjectConstructor;

public final class ConcurrentMapFactory implements ObjectConstructor {
    @Override
    public Object construct() {
        return new java.util.concurrent.ConcurrentHashMap<Object, Object>();
    }
}
