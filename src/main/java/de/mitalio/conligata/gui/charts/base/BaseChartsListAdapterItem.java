/*
 * Holds one chart entry of a list with its numbers and lazily built display texts. Collect calls
 * append its values after the superclass values, and read calls take them back by fixed index.
 * Each cached text is nulled when the number it is built from changes and is rebuilt from
 * resources on next use.
 */
package de.mitalio.conligata.gui.charts.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;

import app.widgets.FormatUtils;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;

import app.chart.editor.CheckBoxList;

import app.backup.SelectItemList;

import java.util.Date;

import app.ads2.StringUtils;

public abstract class BaseChartsListAdapterItem extends BaseListAdapterItem {

    public String title;
    public String subtitle;

    /**
     * A null value is treated as 0 when collected or formatted.
     */
    public Long timestamp;

    public int stitches;
    public String stitchesText;
    public int rowWidth;
    public String rowsText;
    /**
     * Multiplied by rowWidth to give the displayed row count, and also selects the row type label.
     */
    public int rowType;
    public String rowTypeText;

    public int totalStitches;
    public int doneStitches;

    public String dateText;

    @Override
    public final void collectLongs(SelectItemList longs) {
        super.collectLongs(longs);
        longs.add(
                timestamp == null ? Long.valueOf(0L) : timestamp);
    }

    @Override
    public final void collectStrings(CheckBoxList strings) {
        super.collectStrings(strings);
        strings.add(title);
        strings.add(subtitle);
        // Falls back to the current activity so the plural and date lookups below have resources.
        if (context == null) {
            context = App.getCurrentActivity();
        }

        // Texts are built before being added, so the collected strings match what readStrings
        // later restores without recomputing.
        if (stitchesText == null) {
            stitchesText = context.getResources().getQuantityString(R.plurals.plural_stitches,
                    stitches, stitches);
        }
        strings.add(stitchesText);
        strings.add(
                getRowsText(context));
        strings.add(
                getRowTypeText(context));
        strings.add(this.getDateText());
    }

    @Override
    public final void collectInts(SelectItemList ints) {
        super.collectInts(ints);

        ints.add(stitches);
        ints.add(rowWidth);
        ints.add(rowType);
        ints.add(totalStitches);
        ints.add(doneStitches);
    }

    @Override
    public final int getAspectRatio() {
        // Progress in hundredths of a percent: done 25 of total 200 gives 25*10000/200 = 1250. The
        // result is zero when either count is not positive, which also avoids dividing by zero.
        final int ar;
        if (this.totalStitches <= 0 ||
                this.doneStitches <= 0) {
            ar = 0;
        } else {
            float arF = this.doneStitches * 10000.0f;
            arF /= this.totalStitches;
            ar = Math.round(arF);
        }
        return ar;
    }

    @Override
    public final int readInts(int[] ints) {
        // Pre-increment skips index 0: orderIndex comes from index 1 and the five chart values
        // from indexes 2 to 6, so the method returns 7.
        int index = 0;
        super.orderIndex = ints[++index];

        int n = ints[++index];
        if (stitches != n) {
            stitchesText = null;
            stitches = n;
        }

        n = ints[++index];
        if (rowWidth != n) {
            rowsText = null;
            rowWidth = n;
        }

        n = ints[++index];
        // rowType feeds both the row count and the row type label, so both caches are dropped.
        if (rowType != n) {
            rowsText = null;
            rowTypeText = null;
            rowType = n;
        }

        this.totalStitches = ints[++index];
        this.doneStitches = ints[++index];

        return index + 1;
    }

    @Override
    public final int readLongs(long[] longs) {
        super.readLongs(longs);

        // The timestamp sits at index 3 after the superclass read; the method returns 4.
        int index = 3;
        Long n = longs[index];
        if (StringUtils.compare(timestamp, n) != 0) {
            timestamp = n;
            dateText = null;
        }

        return index + 1;
    }

    @Override
    public final int readStrings(String[] strings) {
        // Reads uuid, then title, subtitle and the four cached texts from indexes 1 to 7, in the
        // order collectStrings appends them after the superclass values; returns 8.
        int index = 0;
        setUuid(strings[++index]);
        title = strings[++index];
        subtitle = strings[++index];
        stitchesText = strings[++index];
        rowsText = strings[++index];
        rowTypeText = strings[++index];
        dateText = strings[++index];
        return index + 1;
    }

    public final String getRowsText(Context context) {
        if (rowsText == null) {
            // Example: rowWidth 20 with rowType 2 gives a plural row text for 40.
            int n = rowWidth * rowType;
            Resources res = context.getResources();
            rowsText = res.getQuantityString(R.plurals.plural_rows, n, n);
        }
        return rowsText;
    }

    public final String getRowTypeText(Context context) {
        if (rowTypeText == null) {
            Resources res = context.getResources();
            final String text;
            if (rowType == res.getInteger(R.integer.rbt_1)) {
                text = res.getString(R.string.lbl_row_rs_and_back);
            } else if (rowType == res.getInteger(R.integer.rbt_2)) {
                text = res.getString(R.string.lbl_row_only_rs);
            } else {
                // Any other rowType caches an empty string, which is non-null and so is not
                // recomputed.
                text = "";
            }
            rowTypeText = text;
        }
        return rowTypeText;
    }

    public final String getDateText() {
        if (dateText == null) {
            // Because null becomes 0, n is never null here and formatting is always attempted.
            Long n = timestamp == null ? Long.valueOf(0L) : timestamp;

            if (n != null) {
                if (context == null) {
                    context = App.getCurrentActivity();
                }

                // the timestamp is stored in seconds
                dateText =
                        FormatUtils.formatDateTime(context, n * 1000L);
            }
        }
        return dateText;
    }

    public BaseChartsListAdapterItem(Context context, long minimumListItemType) {
        super(context, minimumListItemType);
    }

    public BaseChartsListAdapterItem(Parcel parcel) {
        super(parcel);
    }
}
