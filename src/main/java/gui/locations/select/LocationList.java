/*
 * Builds a location tree from flat dialog items and flattens it back into this list. addItem makes
 * each item without a locationId a root and offers any other item to each root's addToTree until
 * one accepts it. addNodes walks the given nodes depth-first, adding each node's item before its
 * children, so parents come before their descendants.
 */
package gui.locations.select;

import androidx.annotation.NonNull;

import de.mitalio.conligata.gui.dialogs.locations.SelectLocationDialogAdapterItem;

import listadapter.ItemList;

public final class LocationList extends ItemList {
    public NodeList roots;

    public LocationList() {
    }

    public LocationList(int initialCapacity) {
        super(initialCapacity);
    }

    @SuppressWarnings("unchecked")
    public boolean addItem(@NonNull SelectLocationDialogAdapterItem tmp) {
        // roots is created lazily, so a list that never received addItem keeps it null.
        if (roots == null) {
            roots = new NodeList();
        }
        NodeList roots = this.roots;
        if (tmp.locationId == null) {
            /* Create a root node */
            LocationNode node = new LocationNode(this, tmp);
            roots.add(node);
            return true;
        } else {
            boolean added;
            for (LocationNode n : (Iterable<LocationNode>) roots) {
                added = n.addToTree(tmp);
                if (added) {
                    return true;
                }
            }
        }
        // Reached when no node's itemId matches the item's locationId, for example a child offered
        // before its parent; the item is then left out of the tree.
        return false;
    }

    /** Adds the items of the given nodes and of all their descendants in tree order. */
    @SuppressWarnings("unchecked")
    public void addNodes(NodeList list) {
        for (LocationNode node : (Iterable<LocationNode>) list) {
            add(node.item);
            if (node.children != null) {
                if (node.children == null) {
                    node.children = new NodeList();
                }
                addNodes(node.children);
            }

        }
    }
}
