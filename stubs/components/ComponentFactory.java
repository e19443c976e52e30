package components;

import container.ComponentContext;

/**
 * Stand-in for Firebase's component factory (not served): only the members the app's sources
 * call.
 */
public interface ComponentFactory {
    Object createFromContext(ComponentContext componentContext);
}
