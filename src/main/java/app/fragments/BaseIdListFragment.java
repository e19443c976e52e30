package app.fragments;

import android.os.BaseBundle;

import common.IArguments;

/**
 * Abstract frame with optional search panel and refresh panel and list
 * content.
 */
public abstract class BaseIdListFragment extends BaseListFragment {

  /**
   * Returns the argument storing id of a previously saved list item.
   *
   * @return The id of list item if any; <Code>null</code> otherwise.
   */
  public Long getSavedId() {
    final BaseBundle fragArgs = this.getArguments();
    final String savedIdKey = IArguments.CHART_ID;
    // Returns null when the key is absent, so a missing id is told apart from a stored value.
    if ((fragArgs != null) && (fragArgs.containsKey(savedIdKey))) {
      return fragArgs.getLong(savedIdKey);
    }
    return null;
  }

}
