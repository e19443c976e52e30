package wa;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.catalog.tables.ArtistTable;
import app.cursor.CursorReader;
import de.mitalio.conligata.gui.brand.BrandViewModel;

/**
 * Reads and writes the app user's own artist record (art_is_self) for the brand screen. The
 * columns match ArtistTable.insertArtist and ArtistTable.readRow.
 */
public final class ArtLookup {
    public final ArtistTable table;

    public ArtLookup(Context context) {
        this.table = new ArtistTable(context, 0);
    }

    /**
     * Returns the id of the first row marked as self, or null when there is none.
     */
    public final Long queryId(SQLiteDatabase db) {
        String sql = "SELECT PK_art FROM " + table.getTable(1) + " WHERE art_is_self <> 0";
        try (Cursor row = db.rawQuery(sql, null)) {
            if (row.moveToFirst()) {
                return CursorReader.readNullableLong(row, row.getColumnIndex("PK_art"));
            }
        }
        return null;
    }

    /**
     * Copies the row with the model's currentId into the model; a missing row changes nothing.
     */
    public final void loadInto(SQLiteDatabase db, BrandViewModel model) {
        if (model.currentId == null) {
            return;
        }
        String sql = "SELECT * FROM " + table.getTable(1) + " WHERE PK_art = ?";
        try (Cursor row = db.rawQuery(sql, new String[]{String.valueOf(model.currentId)})) {
            if (row.moveToFirst()) {
                model.name = CursorReader.readString(row, row.getColumnIndex("art_uuid"));
                model.isActive = CursorReader.readInt(row, row.getColumnIndex("art_is_self"), 0) != 0;
                model.isDefault = CursorReader.readInt(row, row.getColumnIndex("art_is_default"), 0) != 0;
                model.brandName = CursorReader.readString(row, row.getColumnIndex("art_brand"));
                model.setDescription(CursorReader.readString(row, row.getColumnIndex("art_legal_notice")));
                model.setNotes(CursorReader.readString(row, row.getColumnIndex("art_masthead")));
                model.language = CursorReader.readString(row, row.getColumnIndex("art_language"));
                model.imagePath = CursorReader.readString(row, row.getColumnIndex("art_homepage"));
                model.iconPath = CursorReader.readString(row, row.getColumnIndex("art_email"));
                model.colorPath = CursorReader.readString(row, row.getColumnIndex("art_mobile_number"));
                model.colorHex = CursorReader.readString(row, row.getColumnIndex("art_phone_number"));
            }
        }
    }

    /**
     * Inserts or updates the record and returns its id.
     */
    public final Long save(SQLiteDatabase db, Long id, String uuid, boolean isSelf, boolean isDefault,
                           String brand, String legalNotice, String masthead, String language,
                           String homepage, String email, String mobileNumber, String phoneNumber) {
        return table.insertArtist(db, id, uuid, isSelf, isDefault, brand, legalNotice, masthead,
                language, homepage, email, mobileNumber, phoneNumber);
    }
}
