// Stand-in for an instance creator of the JSON library's constructor lookup (the library's own
// are anonymous, not reachable): creates an empty list.
package support;

import com.google.gson.internal.ObjectConstructor;

public final class ListFactory implements ObjectConstructor {
    @Override
    public Object construct() {
        return new java.util.ArrayList<Object>();
    }
}
