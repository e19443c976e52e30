package app.task2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import de.mitalio.conligata.gui.materials.list.MaterialListAdapterItem;
import app.ads2.ImageExporter;
import app.materiallist.MaterialBlankItem;
import app.materiallist.MaterialListFragment;
import app.pictures.PictureRow;
import app.catalog.tables.MaterialSchema;

/**
 * Klasse zum Füllen einer Liste von Objekten
 *
 */
public final class MaterialListLoader
        extends TitledActivityTask<PathArgs, MaterialBlankItem> {

    public final ListCallback2 view;
    public final boolean refresh;

    /**
     * Bindet die Auswahl-Liste an die Aktivität, der Details werden dann
     * asynchron geladen.
     *
     * @param activity Aktivität, die den Ladevorgang startet
     * @param view     Auswahlliste, die geladen werden soll
     */
    public MaterialListLoader(final BaseActivity activity,
                              final ListCallback2 view,
                              final boolean refresh) {
        super(activity, R.string.async_data_loading);
        this.view = view;
        this.refresh = refresh;
    }

    /**
     * Diese Methode verwaltet das Laden der Daten.
     *
     * @param params Suchparameter, je Eintrag wird eine Abfrage ausgeführt
     * @return Liste mit den geladenen Artikeln
     */
    @Override
    public final MaterialBlankItem doInBackground(final PathArgs... params) {
        //Liste anlegen, in die die Details geladen werden
        final MaterialBlankItem result = new MaterialBlankItem();
        if (params != null && params.length > 0) {
            //Ladevorgang durchführen...
            //Aktivität für schnelleren Zugriff speichern
            final BaseActivity a = getActivity();
            final MaterialSchema schema = new MaterialSchema(a, 1);
            //Zugriffsschutz setzen
            synchronized (App.sessionLock) {
                //Datenbank holen
                final SQLiteDatabase db = App.getDatabase(a);
                //Transaktion starten
                db.beginTransaction();
                try {
                    for (final PathArgs param : params) {
                        //Cursor zum Traversieren holen
                        try (final Cursor data = db.rawQuery(
                                //Artikeldaten suchen
                                schema.buildMaterialSearchQuery(
                                        param instanceof FlaggedQuery && ((FlaggedQuery)param).flagged,
                                        param.paths),
                                //Keine Parameter nötig
                                null)) {
                            // A search without matches adds nothing to the result.
                            if (data.moveToFirst()) {
                                // Spaltennummern ermitteln
                                // Primärschlüssel
                                final int columnId = data.getColumnIndex(schema.getTableName2());
                                final int columnUuid = data.getColumnIndex("mat_uuid");

                                // Artikel
                                final int columnCode = data.getColumnIndex("mat_name");
                                final int columnDescription = data.getColumnIndex("mat_description");
                                final int columnGroup = data.getColumnIndex("mgr_name");
                                final int columnLocation = data.getColumnIndex("man_name");

                                // Typ und Farbe
                                final int columnArticle = data.getColumnIndex("mtc_code");
                                final int columnColorName = data.getColumnIndex("mcl_color_name");
                                final int columnColorNumber = data.getColumnIndex("mct_color_number");
                                final int columnLotNumber = data.getColumnIndex("mct_lot_number");

                                // Werte
                                final int columnMin = data.getColumnIndex("mct_price_min_list");
                                final int columnMax = data.getColumnIndex("mct_price_max_list");
                                final int columnPrice = data.getColumnIndex("mct_price_avg_list");
                                final int columnTotal = data.getColumnIndex("mct_price_sum_list");
                                final int columnSum = data.getColumnIndex("mct_sum_avg_list");
                                final int columnCurrency = data.getColumnIndex("mct_currency_list");
                                final int columnCount = data.getColumnIndex("mct_count_list");

                                // Füllstände
                                final int columnStock = data.getColumnIndex("usg_stock");
                                final int columnFree = data.getColumnIndex("usg_reservation_current");
                                final int columnMinimalStock = data.getColumnIndex("usg_freely");

                                // Datensätze durchlaufen
                                do {
                                    //Schleifenkörper...
                                    //Neues Objekt anlegen
                                    final MaterialListAdapterItem item = new MaterialListAdapterItem(a, data.getLong(columnId));
                                    //Neues Objekt mit Daten füllen
                                    final PictureRow columnPicture = item.getPictureData();
                                    item.setUuid(data.getString(columnUuid));

                                    // Artikel
                                    item.name = data.getString(columnCode);
                                    item.comment = data.getString(columnDescription);
                                    item.description = data.getString(columnGroup);
                                    item.manufacturer = data.getString(columnLocation);

                                    // Typ und Farbe
                                    item.supplier = data.getString(columnArticle);
                                    item.colorName = data.getString(columnColorName);
                                    item.articleNumber = data.getString(columnColorNumber);
                                    item.storageLocation = data.getString(columnLotNumber);

                                    // Loading and saving the picture state happen per row while
                                    // the cursor sits on it, because loadFromCursor reads the
                                    // current row.
                                    columnPicture.loadFromCursor(data);
                                    columnPicture.saveState();

                                    // Price, sum, currency and count values are passed on as raw
                                    // strings, without parsing.
                                    item.setValues(data.getString(columnMin),
                                            data.getString(columnMax),
                                            data.getString(columnPrice),
                                            data.getString(columnTotal),
                                            data.getString(columnSum),
                                            data.getString(columnCurrency),
                                            data.getString(columnCount));

                                    // Füllstände
                                    final String v1 = data.getString(columnStock);
                                    final String v2 = data.getString(columnFree);
                                    final String v3 = data.getString(columnMinimalStock);

                                    item.sortKey = v1;
                                    item.sortKeyDisplay = v2;
                                    item.sortKeyExtra = v3;

                                    //Anfügen
                                    result.add(item);

                                } while (data.moveToNext());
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

            // Bilder außerhalb der Transaktion exportieren
            for (Object i : result) {
                // The cast holds because only MaterialListAdapterItem objects are added above.
                MaterialListAdapterItem ui = (MaterialListAdapterItem) i;
                final PictureRow extraHelper = ui.getPictureData();
                //Bild exportieren
                ImageExporter.exportIfNeeded(a, extraHelper);
            }
        }
        return result;
    }

    /**
     * Fordert im Erfolgsfall die anzuzeigende Aktivität auf, die Adapter mit den
     * neu geladenen Daten zu füllen.
     *
     * @param result Liste mit den in der Datenbck-Hintergrundaufgabe geladenen Objekten
     */
    @Override
    public final void onPostExecute(final MaterialBlankItem result) {
        super.onPostExecute(result);
        //Rückgabe auf Gelingen prüfen
        final MaterialListFragment mlfc;

        // The view must actually be a MaterialListFragment, or this cast throws.
        mlfc = (MaterialListFragment)view;

        if (result != null) {
            // On refresh the fragment's list is replaced and rebuilt. Otherwise only the adapter
            // items and the empty-view state are updated.
            if (refresh) {
                //Objektliste neu zuweisen
                mlfc.materials = result;
                //Liste neu erzeugen, Views wieder erzeugen lassen
                mlfc.rebuildList();
            } else {
                //Adapter füllen, Views oder Daten nötigenfalls erzeugen
                mlfc.getAdapter().setItems(result);
                mlfc.updateEmptyViewVisibility();
            }
        }
    }
}
