package flags;

import java.util.Collection;

/**
 * Base class whose instances add themselves to the
 * {@link FlagRegistry} when they are created.
 */
public abstract class FlagRegistrant {

    /**
     * Creates a registrant which will also register with the
     * {@link FlagRegistry}.
     */
    public FlagRegistrant(Boolean forProvider) {
        // The shared instance is read under the FlagRegistry class lock, the same lock its static
        // initializer publishes under.
        FlagRegistry registry;
        synchronized (FlagRegistry.class) {
            registry = FlagRegistry.instance;
        }
        ((Collection) registry.cache.first)
                .add(this);
    }

    public Object holder;
}
