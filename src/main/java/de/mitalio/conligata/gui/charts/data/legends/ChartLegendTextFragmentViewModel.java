/*
 * Edits one chart legend text. It builds on a base that handles text, html, flag and sort, and
 * adds three id lists, a background value and a cache key that names a preview image file. State
 * is written by the collect methods and read back by the restore methods, with this class's
 * entries placed after the base entries. A change to any id list or to the background clears
 * cacheKey, and getCachePath rebuilds the key on demand to name a file in the cache directory,
 * which loadPreview hands to Picasso. loadFromDatabase reads the legend row and then its chart's
 * text, and saveToDatabase delegates to saveLegend, which picks a table by textFormat.
 */
package de.mitalio.conligata.gui.charts.data.legends;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import kotlin.comparisons.ComparisonsKt;

import lists.IntList;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.fragments.BaseTextEditFlagsBindingParentFragmentViewModel;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;

import java.io.File;

import re.SqlTable;

import com.squareup.picasso.Picasso;

import strings.ValueMap;

import cursors.CursorUtils;

import va.FileNames;
import va.IdLists;
import app.widgets.LogUtils;

import wa.ChartLegendTextTable;
import wa.ChartTextTable;
import wa.ColumnLegendTextTable;
import wa.LegendLinkTable;

import notifications.Notifier;

public final class ChartLegendTextFragmentViewModel extends BaseTextEditFlagsBindingParentFragmentViewModel {

  /**
   * A null or empty key means getCachePath has to rebuild it; it is kept in the string state so a
   * restored model reuses the same file name.
   */
  public String cacheKey;

  public String ptpList;

  public String prtList;

  public String columnList;

  public String textFormat;

  /**
   * Part of the cache key, so any change to it must clear cacheKey.
   */
  public int background;

  @Override
  public final int restoreIntState(final int[] intArray) {
    // Takes the int at index 3 after the base and returns 4, which assumes the base uses exactly
    // indices 0 to 2.
    super.restoreIntState(intArray);
    if (background != intArray[3]) {
      background = intArray[3];
      this.notifyPropertyChanged(86);
    }
    return 4;
  }

  @Override
  public final int restoreStringState(final String[] stringArray) {
    // textFormat and cacheKey are restored before the lists, so a list that differs clears the key
    // that was just restored.
    super.restoreStringState(stringArray);
    this.textFormat = stringArray[7];
    this.cacheKey = stringArray[8];
    if (ComparisonsKt.compareValues(ptpList, stringArray[9]) != 0) {
      ptpList = stringArray[9];
      invalidateCache();
    }
    if (ComparisonsKt.compareValues(prtList, stringArray[10]) != 0) {
      prtList = stringArray[10];
      invalidateCache();
    }
    if (ComparisonsKt.compareValues(columnList, stringArray[11]) != 0) {
      columnList = stringArray[11];
      invalidateCache();
    }
    return 12;
  }

  public final String getCachePath() {
    File cacheDir = (File) cacheDirLazy.getValue();
    if (TextUtils.isEmpty(cacheKey)) {
      // Built from the split lists and the background only when missing; after that it is reused
      // until invalidateCache or a background change clears it.
      cacheKey = IdLists.buildKey(
        IdLists.split(ptpList),
        IdLists.split(prtList),
        IdLists.split(columnList),
        background);
    }
    return new File(cacheDir, FileNames.fromKey(cacheKey)).getAbsolutePath();
  }

  /**
   * The key is always cleared, but property 86 is notified only when all three lists are
   * non-empty.
   */
  public final void invalidateCache() {
    cacheKey = null;
    if (!TextUtils.isEmpty(ptpList) && !TextUtils.isEmpty(prtList) && !TextUtils.isEmpty(columnList)) {
      notifyPropertyChanged(86);
    }
  }

  @Override
  public final void collectIntState(final IntList intValueMap) {
    super.collectIntState(intValueMap);
    intValueMap.add(background);
  }

  @Override
  public final void collectStringState(final ValueMap valueMap) {
    // This order must match the string indices 7 to 11 that restoreStringState reads.
    super.collectStringState(valueMap);
    valueMap.add(this.textFormat);
    valueMap.add(this.cacheKey);
    valueMap.add(ptpList);
    valueMap.add(prtList);
    valueMap.add(columnList);
  }

  @Override
  public final void loadFromDatabase(final BaseActivity act, final Notifier notifier,
                                     final SQLiteDatabase db) {
    // Starts as the parent id and is replaced by PK_cht when a legend row is found, so the chart
    // text query follows the chart that row points to.
    Long chartId = parentCurrentId;
    String locale = act.getString(R.string.app_language);

    // The legend query needs both textFormat and currentId; without them, only the chart text is
    // loaded.
    if ((this.textFormat != null) && (currentId != null)) {
      ChartLegendTextTable chartLegendTextModel = new ChartLegendTextTable(act);
      String query = chartLegendTextModel.buildLegendQuery(
        parentCurrentId, locale, this.textFormat, currentId);
      try (Cursor cursor = db.rawQuery(query, null)) {
        if (cursor.moveToFirst()) {
          chartId = CursorUtils.getLong(
            cursor, cursor.getColumnIndex("PK_cht"));
          // Each list is compared before it is assigned, so the cache is cleared only on a real
          // change.
          if (ComparisonsKt.compareValues(this.ptpList, CursorUtils.getString(cursor, cursor.getColumnIndex("ptp_list"))) != 0) {
            this.ptpList = CursorUtils.getString(cursor, cursor.getColumnIndex("ptp_list"));
            invalidateCache();
          }
          if (ComparisonsKt.compareValues(this.prtList, CursorUtils.getString(cursor, cursor.getColumnIndex("prt_list"))) != 0) {
            this.prtList = CursorUtils.getString(cursor, cursor.getColumnIndex("prt_list"));
            invalidateCache();
          }
          if (ComparisonsKt.compareValues(
            this.columnList,
            CursorUtils.getString(cursor, cursor.getColumnIndex("column_list"))) != 0) {
            this.columnList = CursorUtils.getString(cursor, cursor.getColumnIndex("column_list"));
            invalidateCache();
          }
          this.setFlag(CursorUtils.getInt(
            cursor, cursor.getColumnIndex("txt_is_visible"), 0) != 0);
          this.setSelectedIndex(CursorUtils.getInt(
            cursor, cursor.getColumnIndex("txt_sort"), 0));
          this.setText(CursorUtils.getString(cursor, cursor.getColumnIndex("txt_name")));
          this.setHtml(CursorUtils.getString(cursor, cursor.getColumnIndex("txt_description")));
          int tmp = CursorUtils.getInt(cursor, cursor.getColumnIndex("cps_background"), 0);
          if (this.background != tmp) {
            this.background = tmp;
            // The key is cleared and notified directly rather than through invalidateCache, so the
            // notification happens even while a list is empty.
            cacheKey = null;
            this.notifyPropertyChanged(86);
          }
        }
      }
    }

    if (chartId != null) {
      ChartTextTable chartTextModel = new ChartTextTable(act);
      String query = chartTextModel.buildTextQuery(chartId, locale);
      try (Cursor cursor = db.rawQuery(query, null)) {
        if (cursor.moveToFirst()) {
          // The chart's text goes into primaryKey and foreignKey.
          this.primaryKey = CursorUtils.getString(
            cursor, cursor.getColumnIndex("ctx_name"));
          this.foreignKey = CursorUtils.getString(
            cursor, cursor.getColumnIndex("ctx_description"));
        }
      }
    }
  }

  @Override
  public final void saveToDatabase(final BaseActivity act, final Notifier notifier,
                                   final SQLiteDatabase db) {
    final String finalTextFormat = this.textFormat;
    final String finalText = this.text;
    Long savedId = saveLegend(
      act,
      db,
      this.textFormat,
      currentId,
      parentCurrentId,
      act.getString(R.string.app_language),
      this.text,
      this.html,
      this.flag,
      this.selectedIndex,
      this.ptpList,
      this.prtList,
      this.columnList,
      this.background);
    // A null id means saveLegend did not recognize the format, so a type 1 toast names the format,
    // or shows [NULL]! when it is null.
    if (savedId != null) {
      currentId = savedId;
      notifier.showToast(
        0,
        act.getString(R.string.info_data_saved, finalText));
    } else {
      notifier.showToast(
        1,
        "unknown: " + (finalTextFormat == null ? "[NULL]!" : finalTextFormat.toString()));
    }
  }

  /**
   * "cpx" writes through ChartLegendTextTable, "cyx" through ColumnLegendTextTable, and any other
   * format, including null, writes nothing and returns null. A null currentId means insert and
   * return the new id; otherwise the row matching PK_cpx or PK_cyx is updated and currentId is
   * returned.
   */
  public static final Long saveLegend(final Context ctx, final SQLiteDatabase db,
                                      final String format,
                                      final Long currentId,
                                      final Long parentCurrentId, final String locale,
                                      final String name, final String description,
                                      final boolean active, final int sort,
                                      final String ptpList, final String prtList,
                                      final String columnList, int background) {
    final SqlTable.WriteMode insert = SqlTable.WriteMode.INSERT;
    final SqlTable.WriteMode update = SqlTable.WriteMode.UPDATE;
    if (ComparisonsKt.compareValues(format, "cpx") == 0) {
      ChartLegendTextTable chartLegendTextTable = new ChartLegendTextTable(ctx);
      final SqlTable.ColumnBinding[] values = chartLegendTextTable.buildLegendValues(
        parentCurrentId, Long.parseLong(ptpList), active, sort, locale, name, description, background);
      if (currentId == null) {
        return chartLegendTextTable.write(db, chartLegendTextTable.insertTarget(), insert, values);
      } else {
        SqlTable.QueryParams queryParams = chartLegendTextTable.createQueryParams(false, true);
        SqlTable.WhereClause where = new SqlTable.WhereClause();
        where.addEquals("PK_cpx", currentId);
        chartLegendTextTable.write(db, chartLegendTextTable.updateTarget(where, queryParams), update, values);
        return currentId;
      }
    } else if (ComparisonsKt.compareValues(format, "cyx") == 0) {
      ColumnLegendTextTable columnLegendTextTable = new ColumnLegendTextTable(ctx);
      SqlTable.QueryParams queryParams = new SqlTable.QueryParams();
      columnLegendTextTable.initQueryParams(queryParams);
      final SqlTable.ColumnBinding[] values = columnLegendTextTable
        .buildColumnValues(queryParams, parentCurrentId, active, sort, locale, name, description)
        .toArray();
      if (currentId == null) {
        // After a new "cyx" row is inserted, one link row is added for each position across the
        // three split lists.
        final Long newId = columnLegendTextTable.write(db, columnLegendTextTable.insertTarget(), insert, values);
        final String[] ptpIds = IdLists.split(ptpList);
        final String[] prtIds = IdLists.split(prtList);
        final String[] columnIds = IdLists.split(columnList);
        // The link count is the length of the shortest list: lists of 3, 2 and 4 ids give 2 links,
        // and the extra ids are dropped. Every id used must parse as a number.
        final int size = Math.min(Math.min(ptpIds.length, prtIds.length), columnIds.length);
        LegendLinkTable linkTable = new LegendLinkTable(ctx);
        for (int i = 0; i < size; ++i) {
          linkTable.insertLink(
            db, newId, Long.parseLong(prtIds[i]), Long.parseLong(ptpIds[i]), Integer.parseInt(columnIds[i]));
        }
        return newId;
      } else {
        // Updates rewrite only the text values; the three lists are not written for an existing
        // "cyx" legend.
        SqlTable.QueryParams queryParams1 = columnLegendTextTable.createQueryParams(false, true);
        SqlTable.WhereClause where = new SqlTable.WhereClause();
        where.addEquals("PK_cyx", currentId);
        columnLegendTextTable.write(db, columnLegendTextTable.updateTarget(where, queryParams1), update, values);
        return currentId;
      }
    } else {
      return null;
    }
  }

  public ChartLegendTextFragmentViewModel(Application application) {
    super(application);
  }

  public ChartLegendTextFragmentViewModel(Parcel in) {
    super(in);
  }

  /**
   * Picasso loads the image only when cachePath names an existing regular file; otherwise an error
   * is logged and the target is left as it was.
   */
  public static void loadPreview(final PicassoImageView target, final String cachePath) {
    final File cacheFile = new File(cachePath);
    if (cacheFile.isFile()) {
      Picasso.get()
        .load(cacheFile)
        .into(target, null);
    } else {
      LogUtils.logError(
        "loadPreviewImage",
        LogUtils.thumbnailNotFoundMessage(cacheFile.getAbsolutePath()));
    }
  }

  public static final Parcelable.Creator<ChartLegendTextFragmentViewModel> CREATOR=
    new Parcelable.Creator<ChartLegendTextFragmentViewModel>() {
      @Override
      public final ChartLegendTextFragmentViewModel createFromParcel(final Parcel parcel) {
        return new ChartLegendTextFragmentViewModel(parcel);
      }

      @Override
      public final ChartLegendTextFragmentViewModel[] newArray(final int size) {
        return new ChartLegendTextFragmentViewModel[size];
      }
    };
}
