// Stand-in for the image loader's utility holder (its internals are not public): the shared
// builder for cache keys on the main thread.
package caching;

public final class CacheUtils {
    public static final StringBuilder buffer = new StringBuilder();

    private CacheUtils() {
    }
}
