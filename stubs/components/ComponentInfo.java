package components;

import java.util.Set;

/**
 * Stand-in for Firebase's component description (not served): only the members the app's sources
 * call.
 */
public final class ComponentInfo {
    public final String name;
    public final Set types;
    public final Set dependencies;
    public final int mode;
    public final int kind;
    public final ComponentFactory factory;
    public final Set events;

    public ComponentInfo(String name, Set types, Set dependencies, int mode, int kind, ComponentFactory factory, Set events) {
        this.name = name;
        this.types = types;
        this.dependencies = dependencies;
        this.mode = mode;
        this.kind = kind;
        this.factory = factory;
        this.events = events;
    }
}
