/*
 * Random-access list over an ItemList. elementAt hands the position to source.get unchanged, and
 * the offset goes only to AbstractRandomList.
 */
package app.ads2;

public final class ListWindow extends  AbstractRandomList {

    public final ItemList source;

    public ListWindow(ItemList sourceList, int offset) {
        super(sourceList.size(), offset);
        this.source = sourceList;
    }

    @Override
    public final Object elementAt(int position) {
        return source.get(position);
    }
}
