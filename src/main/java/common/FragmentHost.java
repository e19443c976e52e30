package common;

/**
 * Marks a host that is a fragment.
 */
public interface FragmentHost extends Host {
}
