/*
 * A ValueItem that also carries a nullable Long key, left unset by the constructor.
 */
package listadapter;

public abstract class KeyedValueItem extends ValueItem {
    public Long key;

    public KeyedValueItem(Long value) {
        super(value);
    }
}
