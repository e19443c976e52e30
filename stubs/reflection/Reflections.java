// Stand-in for the reflection helpers of a newer JSON library version (the served version lacks
// them): only the members the app's sources use.
package reflection;

import java.lang.reflect.Constructor;

import ads.ReflectionAccessor;

public final class Reflections {
    public static final ReflectionAccessor accessor = new ReflectionAccessor();

    private Reflections() {
    }

    /** The constructor as "Declaring#Declaring(Param1, Param2)". */
    public static String describe(Constructor constructor) {
        StringBuilder sb = new StringBuilder(constructor.getDeclaringClass().getName()).append('#')
                .append(constructor.getDeclaringClass().getSimpleName()).append('(');
        Class[] parameters = constructor.getParameterTypes();
        for (int i = 0; i < parameters.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(parameters[i].getSimpleName());
        }
        return sb.append(')').toString();
    }
}
