/*
 * Maps the two code-scanner layouts to their generated binding classes. A layout resource id is
 * first turned into a local constant through layoutIdMap. The root view's tag must then equal the
 * expected layout tag before the binding is built. Unmapped ids give null. collectDependencies
 * adds the base-adapter and tools mappers.
 */
package de.mitalio.mdbarcodelib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import de.mitalio.conligata.R;

import scanbinding.CodeScannerItemBindingImpl;
import databinding.CodeScannerActivityBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means "not
   * mapped".
   */
  private static final int LAYOUT_MDBCODESCANNERACTIVITY = 1;

  private static final int LAYOUT_MDBCODESCANNERACTIVITYITEM = 2;

  public static final SparseIntArray layoutIdMap = new SparseIntArray(2);

  static {
    layoutIdMap.put(R.layout.mdb_code_scanner_activity, LAYOUT_MDBCODESCANNERACTIVITY);
    layoutIdMap.put(R.layout.mdb_code_scanner_activity_item, LAYOUT_MDBCODESCANNERACTIVITYITEM);
  }

  public DataBinderMapperImpl() {
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.mitalio.mdtoolslib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For example, R.layout.mdb_code_scanner_activity maps to 1. A tag of
      // "layout/mdb_code_scanner_activity_0" yields CodeScannerActivityBinding, and any other tag
      // throws IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_MDBCODESCANNERACTIVITY: {
          if ("layout/mdb_code_scanner_activity_0".equals(tag)) {
            return new CodeScannerActivityBinding(view);
          }
          throw new IllegalArgumentException("The tag for mdb_code_scanner_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MDBCODESCANNERACTIVITYITEM: {
          if ("layout/mdb_code_scanner_activity_item_0".equals(tag)) {
            return new CodeScannerItemBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for mdb_code_scanner_activity_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(View[] views, int layoutId) {
    if (views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // Only the first view's tag is checked, and null is returned even for a mapped layout, since
    // no case here builds a binding from several views.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
