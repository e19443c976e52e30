package app.support;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads and writes members that a served library class keeps private or package-private, for the
 * callbacks that repeat that class's own inset and dismiss handling.
 */
public final class HiddenMembers {

    private HiddenMembers() {
    }

    /** The value of the field name declared by declaring, read from owner. */
    public static Object get(Object owner, Class<?> declaring, String name) {
        try {
            Field field = declaring.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + declaring.getName() + "." + name, e);
        }
    }

    /** Stores value in the field name declared by declaring on owner. */
    public static void set(Object owner, Class<?> declaring, String name, Object value) {
        try {
            Field field = declaring.getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot write " + declaring.getName() + "." + name, e);
        }
    }

    /** Calls the method name with the given parameter types, declared by declaring, on owner. */
    public static Object call(Object owner, Class<?> declaring, String name, Class<?>[] parameterTypes, Object... args) {
        try {
            Method method = declaring.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method.invoke(owner, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot call " + declaring.getName() + "." + name, e);
        }
    }
}
