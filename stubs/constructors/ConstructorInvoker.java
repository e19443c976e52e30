// Stand-in for an instance creator of the JSON library's constructor lookup (the library's own
// are anonymous, not reachable): creates instances with the no-argument constructor.
package constructors;


import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.google.gson.internal.ObjectConstructor;

public final class ConstructorInvoker implements ObjectConstructor {
    public final Constructor constructor;

    public ConstructorInvoker(Constructor constructor) {
        this.constructor = constructor;
    }

    @Override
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
