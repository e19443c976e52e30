package gui.locations.select;

import app.ads2.StringUtils;

import de.mitalio.conligata.gui.dialogs.locations.SelectLocationDialogAdapterItem;

/**
 * Tree node for one location. group is the list that owns the tree.
 */
public final class LocationNode {
    public final LocationList group;
    public final SelectLocationDialogAdapterItem item;
    public NodeList children;

    public LocationNode(LocationList owner, SelectLocationDialogAdapterItem item) {
        this.group = owner;
        this.item = item;
    }

    /**
     * Arranges the node in the right location in the tree.
     * @param itm The item which is arranged somewhere
     * @return <code>true</code>, when the item was assigned to this node or one of its descendants, otherwise, <code>false</code>.
     */
    @SuppressWarnings("unchecked")
    public boolean addToTree(SelectLocationDialogAdapterItem itm) {
        // A direct child match is checked first; otherwise the search goes depth-first. The first
        // match wins, so an item is attached at most once.
        if (StringUtils.compare(item.itemId, itm.locationId) == 0) {
            if (children == null) {
                children = new NodeList();
            }
            children.add(new LocationNode(group, itm));
            return true;
        } else {
            // Returns false when the parent is not yet in this subtree, so parents must be added
            // before their children.
            if (children == null) {
                children = new NodeList();
            }
            for (LocationNode node : (Iterable<LocationNode>) children) {
                if (node.addToTree(itm)) {
                    return true;
                }
            }
            return false;
        }
    }
}
