/*
 * A mutable, nullable Long value with a refresh hook that subclasses define.
 */
package listadapter;

public abstract class ValueItem {
    public Long value;

    public abstract void onRefresh();

    public ValueItem(Long value) {
        this.value = value;
    }
}
