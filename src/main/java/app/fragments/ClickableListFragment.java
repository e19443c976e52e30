/*
 * List whose item clicks are forwarded by value to an AbstractFragmentPagerAdapter selection
 * listener under this list's id; a refresh start sends the same selection with a null value.
 */
package app.fragments;

import android.view.View;

import listadapter.KeyedValueItem;
import listadapter.NumberValueItem;
import listadapter.ValueItem;
import ui.pager.AbstractFragmentPagerAdapter;

/**
 * Abstract list containing clickable items containing a value.
 */
public abstract class ClickableListFragment extends BaseIdListFragment {

  /**
   * The listener receiving clicks in the list.
   */
  public AbstractFragmentPagerAdapter selectionListener;

  public abstract int getListId();

  @Override
  public void onRefreshStart() {
    AbstractFragmentPagerAdapter act = this.selectionListener;
    if (act != null) {
      // Does nothing while no selection listener is set.
      act.selectPage(this.getListId(), (byte) 1, null);
    }
  }

  @Override
  public final void onClick(final View v) {
    // Null views are ignored.
    if (v != null) {
      this.handleItemClick(v);
    }
  }

  public void handleItemClick(View v) {
    Object clicked = v.getTag();
    // Tags holding a NumberValueItem forward their value, KeyedValueItem tags refresh themselves,
    // and any other tag is ignored.
    if (clicked instanceof NumberValueItem) {
      ValueItem clickedValue = (NumberValueItem) clicked;
      AbstractFragmentPagerAdapter act = this.selectionListener;
      if (act != null) {
        act.selectPage(this.getListId(), (byte) 1, clickedValue.value);
      }
    } else if (clicked instanceof KeyedValueItem) {
      KeyedValueItem clickedEntity = (KeyedValueItem) clicked;
      clickedEntity.onRefresh();
    }
  }


}
