/*
 * Concrete ItemList with no members beyond constructors, one forwarding a capacity to ItemList.
 */
package app.material3;

import listadapter.ItemList;

public final class MaterialItemList extends ItemList
{
    public MaterialItemList()
    {
    }

    public MaterialItemList(final int capacity)
    {
        super(capacity);
    }
}
