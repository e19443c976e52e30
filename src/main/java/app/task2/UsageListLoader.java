/*
 * Loads usage records for one or more ids in the background and shows them in a usage list
 * fragment. usageType chooses the foreign key column that each id is matched against. Each
 * non-null id runs one query inside a single locked transaction, and every row becomes a
 * MaterialUsingListAdapterItem whose picture data is read from the same cursor row. After the
 * transaction, each item's picture state is saved and its image exported. onPostExecute then
 * passes the list to the fragment's adapter.
 */
package app.task2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import columns.ColumnNames;
import app.cursor.CursorReader;
import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import de.mitalio.conligata.gui.materials.data.uses.list.MaterialUsingListAdapterItem;
import app.fragments.BaseListFragment;
import app.ads2.ImageExporter;
import app.ads2.StringUtils;
import app.pictures.PictureRow;
import app.catalog.tables.MaterialSchema;
import app.sqlite.DatabaseTable;
import app.sqlite.SortClause;
import app.sqlite.WhereClause;
import app.materials.MaterialUsageListFragment;
import app.materials.usage.UsageItemList;

/**
 * Results of all per-id queries are appended to one list in parameter order, with no
 * de-duplication.
 */
public final class UsageListLoader
        extends TitledTask<Long, UsageItemList> {

    /**
     * This must be a MaterialUsageListFragment, because onPostExecute casts it to that type and
     * would otherwise throw a ClassCastException.
     */
    public final UsageView view;

    /**
     * Only "mat", "mct" and "nwk" select a foreign key column, and any other value falls back to
     * the table key column. The value is also copied onto every loaded item.
     */
    public final String usageType;

    /**
     * <p>Bindet die Auswahl-Liste an die Aktivität, der Details werden dann
     * asynchron geladen.</p>
     *
     * @param activity Aktivität, die den Ladevorgang startet
     * @param view     Auswahlliste, die geladen werden soll
     */
    public UsageListLoader(final BaseActivity activity,
                           final UsageView view,
                           final String usageType) {
        super(activity, R.string.async_data_loading);
        this.view = view;
        this.usageType = usageType;
    }

    /**
     * Diese Methode verwaltet das Laden der Daten.
     *
     * @return Liste mit den geladenen Verwendungen
     */
    @Override
    public final UsageItemList doInBackground(final Long... params) {
        //Liste anlegen, in die die Details geladen werden
        final UsageItemList result = new UsageItemList();
        // A null or empty params array skips all database work, so an empty list is returned and
        // still handed to the adapter.
        if (params != null && params.length > 0) {
            //Ladevorgang durchführen...
            //Aktivität für schnelleren Zugriff speichern
            final BaseActivity a = getActivity();

            final MaterialSchema schema = new MaterialSchema(a, 0);
            // This column name is used three ways: as the fallback filter key, as the row id
            // column and as the secondary sort key.
            final String MATERIALS = schema.getTableName2();

            final String materialKey;
            // For example, usageType "mct" with id 7 matches rows whose FK_usg_mct equals 7.
            if (StringUtils.compare(usageType, "mat")
                    == 0) {
                materialKey = "FK_usg_mat";
            } else if (StringUtils.compare(usageType, "mct")
                    == 0) {
                materialKey = "FK_usg_mct";
            } else if (StringUtils.compare(usageType, "nwk")
                    == 0) {
                materialKey = "FK_usg_nwk";
            } else {
                materialKey = MATERIALS;
            }

            //Zugriffsschutz setzen
            synchronized (App.sessionLock) {
                //Datenbank holen
                final SQLiteDatabase db = App.getDatabase(a);
                //Transaktion starten
                db.beginTransaction();
                // The finally block ends the transaction even if a query throws. It is marked
                // successful only after every query has completed.
                try {
                    for (final Long param : params) {
                        // Null ids are skipped, so they run no query and add no rows.
                        if (param != null) {
                            final WhereClause where = new WhereClause(0);
                            where.addNullableLongEquals(param,
                                    materialKey);
                            // No bind arguments are passed because the id is added through the
                            // WhereClause. Rows are ordered by the first non-null of use date,
                            // reservation date, change time and creation time. A row with no use
                            // date therefore sorts by its reservation date, and ties are broken by
                            // the table key column.
                            try (final Cursor data = db.rawQuery(
                                    //Nach Datum sortiert abfragen
                                    schema.selectWithWhere(
                                            where,
                                            new SortClause(new String[]{
                                                    String.format(
                                                            "COALESCE(%s)",
                                                            TextUtils.join(", ",
                                                                    new String[]{
                                                                            "usg_use_date",
                                                                            "usg_reservation_date",
                                                                            "usg_changed_at",
                                                                            ColumnNames.CREATED_AT}))
                                                            + DatabaseTable.descIf(false),
                                                    MATERIALS}))
                                    , null)) {
                                // An empty cursor adds no items, and the cursor is still closed by
                                // try-with-resources.
                                if (data.moveToFirst()) {
                                    // Spaltennummern ermitteln
                                    // Primärschlüssel
                                    final int columnId = data.getColumnIndex(MATERIALS);
                                    // Attribute
                                    final int columnDescription = data.getColumnIndex("usg_description");
                                    final int columnReservationDate = data.getColumnIndex("usg_reservation_date");
                                    final int columnReservationCount = data.getColumnIndex("usg_reservation_count");
                                    final int columnUseDate = data.getColumnIndex("usg_use_date");
                                    final int columnUseCount = data.getColumnIndex("usg_use_count");

                                    // Artikel
                                    final int columnCode = data.getColumnIndex("mat_name");
                                    final int columnUsageType = data.getColumnIndex("man_name");

                                    // Farbe
                                    final int columnReference = data.getColumnIndex("mcl_color_name");

                                    // Gruppe
                                    final int columnRemark = data.getColumnIndex("mgr_name");

                                    // Netzwerk
                                    final int columnLocation = data.getColumnIndex("nwk_name");

                                    // Datensätze durchlaufen
                                    do {
                                        //Schleifenkörper...
                                        //Neues Objekt anlegen
                                        final MaterialUsingListAdapterItem item = new MaterialUsingListAdapterItem(a, data.getLong(columnId));
                                        //Neues Objekt mit Daten füllen
                                        item.usageType = usageType;
                                        // Reservation date and count become startTime and
                                        // minValue, while use date and count become endTime and
                                        // maxValue. All four are read through CursorReader rather
                                        // than getString.
                                        item.startTime = CursorReader.readDate(data, columnReservationDate);
                                        item.minValue = CursorReader.readNumber(data, columnReservationCount);
                                        item.endTime = CursorReader.readDate(data, columnUseDate);
                                        item.maxValue = CursorReader.readNumber(data, columnUseCount);

                                        // Artikel
                                        item.materialName = data.getString(columnCode);
                                        // The value from the man_name column is stored in
                                        // materialCode.
                                        item.materialCode = data.getString(columnUsageType);

                                        // Farbe und Gruppe
                                        item.reference = data.getString(columnReference);
                                        // The remark comes from the mgr_name column.
                                        item.remark = data.getString(columnRemark);

                                        // Netzwerk
                                        item.location = data.getString(columnLocation);

                                        // Beschreibung
                                        item.subtitle = data.getString(columnDescription);

                                        // The picture data must be read while the cursor still
                                        // points at this row, before moveToNext advances it.
                                        item.getExtraHelper().loadFromCursor(data);

                                        //Anfügen
                                        result.add(item);

                                    } while (data.moveToNext());
                                }
                            }
                        }
                    }
                    //Erfolg durch Setzen markieren...
                    db.setTransactionSuccessful();
                } finally {
                    //Transaktion beenden
                    db.endTransaction();
                }
            }

            // Bilder außerhalb der Transaktion vorbereiten und exportieren
            for (Object i : result) {
                // This cast holds because the loop above adds only MaterialUsingListAdapterItem
                // objects.
                MaterialUsingListAdapterItem ui = (MaterialUsingListAdapterItem) i;
                final PictureRow extraHelper = ui.getExtraHelper();
                // Saving state and exporting images run after the transaction has ended and
                // outside sessionLock, but still on the background thread.
                extraHelper.saveState();

                //Bild exportieren
                ImageExporter.exportIfNeeded(a, extraHelper);
            }
        }
        // The returned list may be empty but is never null.
        return result;
    }

    /**
     * Fordert im Erfolgsfall die anzuzeigende Aktivität auf, die Adapter mit den
     * neu geladenen Daten zu füllen.
     *
     * @param result Liste mit den in der Datenbck-Hintergrundaufgabe geladenen Objekten
     */
    @Override
    public final void onPostExecute(final UsageItemList result) {
        super.onPostExecute(result);
        //Rückgabe auf Gelingen prüfen
        final BaseListFragment mufl;
        // A view of any other type throws a ClassCastException here.
        mufl = (MaterialUsageListFragment)view;

        // An empty list still replaces the adapter's items, which clears any earlier entries.
        if (result != null) {
            //Adapter füllen, Views oder Daten nötigenfalls erzeugen
            mufl.getAdapter().setItems(result);
            // Visibility is updated after the items are set, so the empty view reflects the new
            // item count.
            mufl.updateEmptyViewVisibility();
        }
    }
}
