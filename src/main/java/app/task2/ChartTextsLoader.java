/*
 * Loads the text entries of one or more charts and, in mode 1, each chart's artist, then passes
 * both to a ChartDataCallback. doInBackground takes App.sessionLock and runs loadTexts inside one
 * transaction, which rolls back if reading throws. loadTexts queries the contexts of each chart id
 * in turn and builds one ChartTextsListAdapterItem per row into a single ChartStepItem. In mode 1
 * it also joins artists to charts and stores each artist view model in resultMap, keyed by chart
 * id. onPostExecute hands the list and resultMap to the callback.
 */
package app.task2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import appbar.TypedDispatcher;
import app.catalog.tables.ArtistTable;
import app.catalog.tables.ChartContextTable;
import app.sqlite.DatabaseTable;
import app.sqlite.ConditionBuilder;
import app.sqlite.WhereClause;
import app.ui2.ResourceProvider;
import artist.export.ArtistViewModel;
import brivotix.ChartStepItem;
import app.cursor.CursorReader;
import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.charts.data.texts.list.ChartTextsListAdapterItem;
import app.parcel.AppHelpers;

import java.util.HashMap;

public final class ChartTextsLoader extends TitledTask {

    public final ChartDataCallback callback;
    /**
     * Mode 0 requests contexts with the flag false and any other value with it true; mode 1 also
     * loads artists.
     */
    public final int mode;
    /**
     * Written on the background thread by loadTexts and read in onPostExecute; it stays null
     * unless mode is 1 and at least one id was passed.
     */
    public HashMap resultMap = null;

    public ChartTextsLoader(ResourceProvider provider, int mode, ChartDataCallback callback) {
        super(provider, R.string.async_data_loading);
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        Long[] ids = (Long[]) objects;
        BaseActivity activity = this.getActivity();
        synchronized (App.sessionLock) {
            SQLiteDatabase database = App.getDatabase(activity);
            database.beginTransaction();

            ChartStepItem result;
            try {
                result = this.loadTexts(activity, database, ids);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }

            // The result is returned after endTransaction and still inside the synchronized block,
            // so the lock is held until the transaction is closed.
            return result;
        }
    }

    public final ChartStepItem loadTexts(Context context, SQLiteDatabase database, Long... chartId) {
        ChartStepItem resultList = new ChartStepItem();
        // A null or empty id array returns an empty list without touching the database.
        if (chartId != null && chartId.length > 0) {
            ChartContextTable contextTable = new ChartContextTable(context);
            int i = this.mode;
            // In mode 1 the artist of each chart is loaded as well.
            boolean loadArtists = i == 1;
            ArtistTable artistTable = null;
            if (loadArtists) {
                this.resultMap = new HashMap();
                artistTable = new ArtistTable(context, 0);
            }

            Long[] chartIds = chartId;
            int len = chartIds.length;

            for (int index = 0; index < len; ++index) {
                Long id = chartIds[index];
                // The language string is read once per id and serves as the fallback tag for rows
                // that lack a language.
                String language = this.getActivity().getString(R.string.mdt_language);
                Cursor cc = database.rawQuery(contextTable.buildSelectContexts(id, i != 0, language), null);

                try {
                    if (cc.moveToFirst()) {
                        int idIndex = cc.getColumnIndex("PK_ctx");
                        int uuidIndex = cc.getColumnIndex("ctx_uuid");
                        int changedAtIndex = cc.getColumnIndex("ctx_changed_at");
                        int visibleIndex = cc.getColumnIndex("ctx_is_visible");
                        int languageIndex = cc.getColumnIndex("ctx_language");
                        int sortIdIndex = cc.getColumnIndex("ctx_sort_id");
                        int nameIndex = cc.getColumnIndex("ctx_name");
                        int descriptionIndex = cc.getColumnIndex("ctx_description");

                        do {
                            ChartTextsListAdapterItem item = new ChartTextsListAdapterItem(context,
                                    CursorReader.readLong(cc, idIndex, 0L));
                            item.selected = CursorReader.readInt(cc, visibleIndex, 0) != 0;
                            // The tag falls back to the UI language when the query has no
                            // ctx_language column (index -1) or the value is null.
                            item.tag = languageIndex == -1 ? language : (cc.isNull(languageIndex) ? language : cc.getString(languageIndex));
                            item.orderIndex = CursorReader.readInt(cc, sortIdIndex, 0);
                            item.text = CursorReader.readString(cc, nameIndex);
                            item.subtitle = CursorReader.readString(cc, descriptionIndex);
                            item.setUuid(CursorReader.readString(cc, uuidIndex));
                            // A missing or null change time reads as -1.
                            item.sortOrder = CursorReader.readLong(cc, changedAtIndex, -1L);
                            resultList.add(item);
                        } while (cc.moveToNext());
                    }
                } catch (Throwable e) {
                    if (cc != null) {
                        try {
                            cc.close();
                        } catch (Throwable closeError) {
                            e.addSuppressed(closeError);
                        }
                    }
                    throw e;
                }

                cc.close();
                if (loadArtists) {
                    ArtistViewModel art = new ArtistViewModel(App.instance);
                    long longValue = id;
                    Long artistChartId = longValue;
                    TypedDispatcher columns = new TypedDispatcher();
                    artistTable.addColumns(columns);
                    // Builds SELECT DISTINCT over the artist columns from artistTable.getTable(1),
                    // joined to charts on FK_cht_art and PK_art and filtered by PK_cht equal to
                    // this chart id.
                    StringBuilder builder = new StringBuilder("   SELECT DISTINCT ");
                    builder.append(columns);
                    builder.append("     FROM ");
                    builder.append(artistTable.getTable(1));
                    ConditionBuilder join = AppHelpers.appendAndCreateHelper(builder, DatabaseTable.NEWLINE, 1, "charts", null);
                    join.addQuotedStringEquals("FK_cht_art", "PK_art", false);
                    StringBuilder query = builder.append(join);
                    ConditionBuilder where = new WhereClause(0);
                    where.addNullableLongEquals(artistChartId, "PK_cht");
                    Cursor artistCursor = database.rawQuery(query.append(where).toString(), null);
                    // readRow posts its values; the token is read here on this thread.
                    String token = null;
                    try {
                        // Only the first row is read; with no match, art stays unfilled and token
                        // stays null.
                        if (artistCursor.moveToFirst()) {
                            ArtistTable.readRow(artistCursor, art);
                            token = CursorReader.readString(artistCursor, artistCursor.getColumnIndex("art_uuid"));
                        }
                    } catch (Throwable e) {
                        if (artistCursor != null) {
                            try {
                                artistCursor.close();
                            } catch (Throwable closeError) {
                                e.addSuppressed(closeError);
                            }
                        }
                        throw e;
                    }
                    artistCursor.close();

                    // A chart gets a map entry only when its first artist row has a non-null
                    // art_uuid.
                    if (token != null) {
                        this.resultMap.put(id, art);
                    }
                }
            }
        }

        return resultList;
    }

    @Override
    public final void onPostExecute(Object o) {
        ChartStepItem result = (ChartStepItem) o;
        super.onPostExecute(result);
        HashMap map = this.resultMap;
        // map is null unless mode is 1 and ids were given.
        this.callback.onChartDataLoaded(result, map);
    }
}
