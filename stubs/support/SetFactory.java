// Stand-in for an instance creator of a JSON library's newer internals (the served version lacks
// them): creates an empty set.
package support;

import objects.InsetsListener;

public final class SetFactory implements InsetsListener {
    public Object construct() {
        return new java.util.LinkedHashSet<Object>();
    }
}
