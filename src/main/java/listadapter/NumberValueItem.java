/*
 * Marks ValueItems holding numbers; it adds nothing to ValueItem.
 */
package listadapter;

public abstract class NumberValueItem extends ValueItem {
    public NumberValueItem(Long value) {
        super(value);
    }
}
