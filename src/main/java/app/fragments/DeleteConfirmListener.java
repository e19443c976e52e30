package app.fragments;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import listadapter.ItemListAdapter;

/**
 * A listener that represents a confirmation dialog on deleting an item.
 */
@SuppressWarnings("TypeMayBeWeakened") public final class DeleteConfirmListener implements MaterialDialog.SingleButtonCallback {

  public final BaseListFragment owner;

  public final BaseListAdapterItem item;

  public final ItemListAdapter adapter;

  public final int position;

  /**
   * Creates a new instance of this class.
   *
   * @param owner
   *          The owning fragment.
   * @param item
   *          The item to be removed.
   * @param adapter
   *          The list adapter.
   * @param position
   *          The position within the adapter's list.
   */
  public DeleteConfirmListener(final BaseListFragment owner, final BaseListAdapterItem item, final ItemListAdapter adapter, final int position) {
    this.owner = owner;
    this.item = item;
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(final MaterialDialog popup, final DialogAction result) {
    // The base class never allows deletion; subclasses opt in by overriding canDeleteItem.
    final boolean deleteItem = this.owner.canDeleteItem(this.item);
    if (deleteItem) {
      // The position is fixed when the dialog is built. The item is removed from the list before
      // the adapter is told of the removal.
      this.adapter.items.remove(this.position);
      this.adapter.notifyItemRangeRemoved(this.position, 1);
    } else {
      // When deletion is refused, the row at that position is redrawn, so the swiped row shows
      // again.
      this.adapter.notifyItemChanged(this.position);
    }
  }

}
