// Stand-in for the reflection helper of a newer JSON library version (the served version lacks
// it): makes members accessible.
package ads;

import java.lang.reflect.AccessibleObject;

public final class ReflectionAccessor {
    public void makeAccessible(AccessibleObject member) {
        member.setAccessible(true);
    }
}
