/*
 * A row holder that keeps a ValueItem in its view's tag and changes it through setValue, creating
 * one with the subclass's createItem the first time.
 */
package listadapter;

import android.view.View;

public abstract class ValueViewHolder extends ContextMenuViewHolder {
    /**
     * Set after the superclass constructor, so it is null while that constructor runs, and
     * getBoundItem returns null then.
     */
    public final View itemView;

    public abstract ValueItem createItem(Long value);

    public final ValueItem getBoundItem() {
        if (this.itemView != null) {
            Object tag = this.itemView.getTag();
            if (tag instanceof ValueItem) {
                return (ValueItem) tag;
            }
        }
        return null;
    }

    public final void setValue(Long value) {
        ValueItem boundItem = getBoundItem();
        // An existing item keeps its identity and only its value changes. A tag of any other type,
        // or no tag, is replaced by a new item.
        if (boundItem != null) {
            boundItem.value = value;
        } else {
            this.itemView.setTag(createItem(value));
        }
    }

    public ValueViewHolder(FragmentItemListAdapter fragmentItemListAdapter, View view) {
        super(fragmentItemListAdapter, view);
        this.itemView = view;
    }
}
