package flags;

import app.tagged.TaggedHolder;

/**
 * Merely a container for the
 * {@link FlagRegistrant}s created so far.
 */
public final class FlagRegistry {

    public static final FlagRegistry instance;

    /**
     * FlagRegistrant treats cache.first as a Collection and adds every newly created registrant to
     * it.
     */
    public final TaggedHolder cache = new TaggedHolder(4);

    static {
        // The registry is built outside the lock and only the assignment is done under the class
        // lock.
        FlagRegistry registry = new FlagRegistry();
        synchronized (FlagRegistry.class) {
            instance = registry;
        }
    }
}
