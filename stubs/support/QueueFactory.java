// Stand-in for an instance creator of the JSON library's constructor lookup (the library's own
// are anonymous, not reachable): creates an empty queue.
package support;

import com.google.gson.internal.ObjectConstructor;

public final class QueueFactory implements ObjectConstructor {
    @Override
    public Object construct() {
        return new java.util.ArrayDeque<Object>();
    }
}
