package de.mitalio.conligata.gui.scanner;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import de.mitalio.conligata.gui.lists.BaseListAdapterItem;

import app.backup.SelectItemList;

import java.util.ArrayList;
import java.util.Arrays;

import app.chart.editor.CheckBoxList;

/**
 * List entry for one barcode value. pageIds, pageCounts and pageValues are parallel lists indexed
 * alike and must be non-null before any method below runs.
 */
final class BarcodeListAdapterItem extends BaseListAdapterItem {

  public static final Parcelable.Creator<BarcodeListAdapterItem> CREATOR = new BarcodeListAdapterItemCreator();

  public String barcodeValue;
  public int barcodeFormat;
  public String formatName;
  public String displayText;
  public ArrayList<Integer> pageIds;
  public ArrayList<Integer> pageCounts;
  public ArrayList<Integer> pageValues;

  public BarcodeListAdapterItem(final Context context, final long itemId) {
    super(context, itemId);
  }

  public BarcodeListAdapterItem(Parcel in) {
    super(in);
  }

  @Override
  public final void collectStrings(final CheckBoxList stringList) {
    super.collectStrings(stringList);
    stringList.add(barcodeValue);
    stringList.add(buildLabel());
  }

  /**
   * Writes n, then n page ids, then n counts after super's ints; pageValues is not written. Pages
   * [3,5] with counts [2,1] append 2,3,5,2,1.
   */
  @Override
  public final void collectInts(final SelectItemList intList) {
    super.collectInts(intList);
    int n = pageIds.size();
    intList.addAll(Arrays.asList(new Integer[]{pageIds.size()}));
    for (int i = 0; i < n; i++) {
      intList.addAll(Arrays.asList(new Integer[]{pageIds.get(i)}));
    }
    for (int i = 0; i < n; i++) {
      intList.addAll(Arrays.asList(new Integer[]{pageCounts.get(i)}));
    }
  }

  @Override
  public final int readInts(final int[] ints) {
    int currIdx = 0;
    orderIndex = ints[++currIdx];
    int n = ints[++currIdx];
    for (int i = 0; i < n; i++) {
      pageIds.add(ints[++currIdx]);
    }
    for (int i = 0; i < n; i++) {
      pageCounts.add(ints[++currIdx]);
    }
    return ++currIdx;
  }

  @Override
  public final int readStrings(final String[] strings) {
    int pos = 0;
    setUuid(strings[++pos]);
    barcodeValue = strings[++pos];
    ++pos;
    displayText = null;
    return ++pos;
  }

  /**
   * Add scanned page number
   *
   * @param pageNr Scanned page number
   * @return True, if it is the first scan of this page
   */
  public final boolean addPage(int pageNr) {
    // Every change clears displayText so buildLabel recomputes it.
    int idx;
    if (pageIds.contains(pageNr)) {
      idx = pageIds.indexOf(pageNr);
      pageCounts.set(idx, pageCounts.get(idx) + 1);
      displayText = null;
      return false;
    }
    pageIds.add(pageNr);
    pageCounts.add(1);
    pageValues.add(0);
    displayText = null;
    return true;
  }

  /**
   * Build the label for the item
   *
   * @return The items label
   */
  public final String buildLabel() {
    if (TextUtils.isEmpty(displayText)) {
      displayText = String.valueOf(pageIds.size());
    }
    return String.format("%s %s - %s",
        displayText,
        TextUtils.join(", ", pageCounts),
        TextUtils.join(", ", pageValues));
  }

  /**
   * Set the value for a page number.
   * If the page is not in the list yet, it is added first.
   *
   * @param pageNr    Page number to get a new value
   * @param pageValue The new value
   */
  public final void setPageValue(int pageNr, int pageValue) {
    int idx = pageIds.indexOf(pageNr);
    // For an absent page addPage always returns true, so the value is always set.
    if (idx >= 0 || addPage(pageNr)) {
      // after adding the scanned page must be in the list
      if (idx < 0) {
        idx = pageIds.indexOf(pageNr);
      }
      // make sure the list is long enough
      while (pageValues.size() < idx + 1) {
        pageValues.add(0);
      }
      // and replace the page value
      pageValues.set(idx, pageValue);
      displayText = null;
    }
  }
}
