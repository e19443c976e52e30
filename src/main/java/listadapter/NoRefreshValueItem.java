/*
 * A number value item whose refresh does nothing, and subclasses cannot change that.
 */
package listadapter;

public abstract class NoRefreshValueItem extends NumberValueItem {
    public NoRefreshValueItem(Long value) {
        super(value);
    }

    @Override
    public final void onRefresh() {
    }
}
