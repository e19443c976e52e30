package app.fragments;

/**
 * A screen that tells whether it offers a search.
 */
public interface SearchProvider {

    /**
     * @return true if the screen's list can be searched; screens without a list have none
     */
    default boolean hasSearchEnabled() {
        return false;
    }
}
