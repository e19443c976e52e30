/*
 * Rebuilds BarcodeListAdapterItem objects from a Parcel using the item's Parcel constructor, then
 * gives each one empty pageIds, pageCounts and pageValues lists so that addPage and setPageValue
 * can use them.
 */
package de.mitalio.conligata.gui.scanner;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class BarcodeListAdapterItemCreator
    implements Parcelable.Creator<BarcodeListAdapterItem> {
  @Override
  public BarcodeListAdapterItem createFromParcel(Parcel source) {
    BarcodeListAdapterItem item = new BarcodeListAdapterItem(source);
    item.pageIds = new ArrayList<Integer>();
    item.pageCounts = new ArrayList<Integer>();
    item.pageValues = new ArrayList<Integer>();
    return item;
  }

  @Override
  public BarcodeListAdapterItem[] newArray(int size) {
    return new BarcodeListAdapterItem[size];
  }
}
