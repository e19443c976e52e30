/*
 * Resolves data-binding classes for four layouts of this module. The static block maps each layout
 * resource id to a small local constant. getDataBinder(View, int) looks up the id and requires a
 * tag on the view, then builds the binding whose expected tag string matches. A mismatched tag
 * throws IllegalArgumentException. Ids missing from the lookup return null, leaving them to the
 * mappers that collectDependencies lists.
 */
package de.mitalio.mdstoragelib;

import app.alias.ColumnAliasHelper;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import de.mitalio.conligata.R;

import java.util.ArrayList;
import java.util.List;

import databinding.CheckBoxItemBinding;
import databinding.CardItemBinding;
import databinding.BackupsListBinding;
import databinding.QueryRecoveryBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean an unmapped layout.
   */
  private static final int LAYOUT_MDSBACKUPDLG = 1;

  private static final int LAYOUT_MDSBACKUPITEM = 2;

  private static final int LAYOUT_MDSBACKUPLIST = 3;

  private static final int LAYOUT_MDSRECOVERYDLG = 4;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mds_backup_dlg, LAYOUT_MDSBACKUPDLG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mds_backup_item, LAYOUT_MDSBACKUPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mds_backup_list, LAYOUT_MDSBACKUPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mds_recovery_dlg, LAYOUT_MDSRECOVERYDLG);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.mitalio.mdjson.DataBinderMapperImpl());
    result.add(new de.mitalio.mdtoolslib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(View view, int layoutId) {
    // Example: the mds_backup_item id maps to 2 and selects the LAYOUT_MDSBACKUPITEM branch, while
    // an id not in the table gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the resource variant the view was inflated from, for example
      // layout/mds_backup_dlg_0, and each case compares it against the known variants.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MDSBACKUPDLG: {
          if("layout/mds_backup_dlg_0".equals(tag)) {
            return new CheckBoxItemBinding(view);
          }
          // A mapped layout whose tag matches no variant throws instead of returning null, so a
          // view inflated from an unexpected resource is reported with the tag received.
          throw new IllegalArgumentException(ColumnAliasHelper.concat("The tag for mds_backup_dlg is invalid. Received: ", tag));
        }
        case  LAYOUT_MDSBACKUPITEM: {
          if("layout/mds_backup_item_0".equals(tag)) {
            return new CardItemBinding(view);
          }
          throw new IllegalArgumentException(ColumnAliasHelper.concat("The tag for mds_backup_item is invalid. Received: ", tag));
        }
        case  LAYOUT_MDSBACKUPLIST: {
          if("layout/mds_backup_list_0".equals(tag)) {
            return new BackupsListBinding(view);
          }
          throw new IllegalArgumentException(ColumnAliasHelper.concat("The tag for mds_backup_list is invalid. Received: ", tag));
        }
        // mds_recovery_dlg has three resource tags, all bound by QueryRecoveryBinding. The tag
        // selects the one matching the inflated view; land and sw600dp are tested before the
        // default.
        case  LAYOUT_MDSRECOVERYDLG: {
          if("layout-land/mds_recovery_dlg_0".equals(tag)) {
            return new QueryRecoveryBinding(view);
          }
          if("layout-sw600dp/mds_recovery_dlg_0".equals(tag)) {
            return new QueryRecoveryBinding(view);
          }
          if("layout/mds_recovery_dlg_0".equals(tag)) {
            return new QueryRecoveryBinding(view);
          }
          throw new IllegalArgumentException(ColumnAliasHelper.concat("The tag for mds_recovery_dlg is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(View[] view, int i) {
    // This overload only checks that the first view carries a tag for a mapped id. It returns null
    // for every id, the four mapped ones included.
    if(view.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(i);
    if(localizedLayoutId > 0) {
      final Object tag = view[ 0 ].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
