package backup;

/**
 * A PropertyMap that is chained to another map, which it exposes as its source.
 */
public interface ChainedStore extends PropertyMap {
	/**
	 * retrieve source store
	 *
	 * @return - PropertyMap
	 */
	PropertyMap getSource();
}
