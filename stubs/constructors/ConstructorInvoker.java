// Stand-in for an instance creator of a JSON library's newer internals (the served version lacks
// them): creates instances with the no-argument constructor.
package constructors;


import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import objects.InsetsListener;

public final class ConstructorInvoker implements InsetsListener {
    public final Constructor constructor;

    public ConstructorInvoker(Constructor constructor) {
        this.constructor = constructor;
    }

    public Object construct() {
        try {
            return constructor.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Unable to invoke no-args constructor " + constructor, e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to invoke constructor " + constructor + " with no args", e.getTargetException());
        }
    }
}
