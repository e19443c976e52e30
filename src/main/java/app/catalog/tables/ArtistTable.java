/*
 * Maps a record table onto SQL for two table families chosen by kind: kind 0 uses the artists
 * table and art_ columns, and any other kind uses pat_groups and ptg_ columns. The overridden
 * name, prefix, column and key methods feed the TextRecordTable base query builders. readRow,
 * loadById, queryBrand, queryByUuid and insertArtist work on the art_ columns directly. loadById
 * builds its projection through addColumns and passes the first row to readRow, which posts each
 * value into an ArtistViewModel. Writes go through insertOrUpdate, with arguments bound to the
 * list held in the projection's payload.
 */
package app.catalog.tables;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.artist.ArtistCheck;
import app.chart.editor.CheckBoxList;
import app.parcel.AppHelpers;
import app.sqlite.CompoundClause;
import app.sqlite.WhereClause;
import appbar.TypedDispatcher;
import artist.export.ArtistViewModel;
import app.cursor.CursorReader;
import de.mitalio.conligata.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

public final class ArtistTable extends TextRecordTable {
    /**
     * Posts the current row's values into the model and does not move the cursor, so the caller
     * must already have placed it on a row. art_changed_at is read as a nullable long. The two
     * flags become booleans that are true for any non-zero value, with 0 as the readInt fallback.
     * Each text column is copied by name into the guard of the model field listed beside it.
     */
    public static void readRow(Cursor row, ArtistViewModel model) {
        model.shareId.postValue(CursorReader.readNullableLong(row, row.getColumnIndex("art_changed_at")));
        model.shareToken.postValue(CursorReader.readString(row, row.getColumnIndex("art_uuid")));
        model.flagFirst.postValue(CursorReader.readInt(row, row.getColumnIndex("art_is_self"), 0) != 0);
        model.flagSecond.postValue(CursorReader.readInt(row, row.getColumnIndex("art_is_default"), 0) != 0);
        AppHelpers.copyColumnTo(row, "art_brand", row, model.brandName.guard);
        AppHelpers.copyColumnTo(row, "art_legal_notice", row, model.artistNote.guard);
        AppHelpers.copyColumnTo(row, "art_masthead", row, model.artistGroup.guard);
        AppHelpers.copyColumnTo(row, "art_language", row, model.languageCode.guard);
        AppHelpers.copyColumnTo(row, "art_homepage", row, model.artistCity.guard);
        AppHelpers.copyColumnTo(row, "art_email", row, model.artistCountry.guard);
        AppHelpers.copyColumnTo(row, "art_mobile_number", row, model.artistPhone.guard);
        AppHelpers.copyColumnTo(row, "art_phone_number", row, model.artistEmail.guard);
    }

    /**
     * Selects the table family for every override below: 0 means artists, and any other value, not
     * just 1, means pat groups.
     */
    public final int kind;

    public ArtistTable(Context context, int kind) {
        super(context);
        this.kind = kind;
    }

    @Override
    public final String getViewName() {
        switch (kind) {
            case 0:
                return "view_default_artist";
            default:
                return "view_default_pat_group";
        }
    }

    @Override
    public final String getPrefix() {
        switch (kind) {
            case 0:
                return "art";
            default:
                return "ptg";
        }
    }

    @Override
    public final void addColumns(TypedDispatcher projection) {
        switch (kind) {
            case 0:
                projection.addNonBlank(
                        "art_changed_at",
                        "art_uuid",
                        "art_is_self",
                        "art_is_default",
                        "art_brand",
                        "art_legal_notice",
                        "art_masthead",
                        "art_language",
                        "art_homepage",
                        "art_email",
                        "art_mobile_number",
                        "art_phone_number"
                );
                break;
            default:
                projection.addNonBlank(
                        "ptg_uuid",
                        "ptg_is_default"
                );
                break;
        }
    }

    @Override
    public final String getTableName2() {
        switch (kind) {
            case 0:
                return "PK_art";
            default:
                return "PK_ptg";
        }
    }

    @Override
    public final String getTable(int level) {
        // The level argument is not used here; the name depends only on kind.
        switch (kind) {
            case 0:
                return "artists";
            default:
                return "pat_groups";
        }
    }

    @Override
    public final String getLanguageColumn() {
        // Pat groups have no language column, so any non-zero kind yields null.
        switch (kind) {
            case 0:
                return "art_language";
            default:
                return null;
        }
    }

    /**
     * For kind 0, writes a row flagged as both self and default, whose language is the app's
     * mdt_language string, and returns the id that insertOrUpdate gives back; no row id and no
     * extra condition are passed. Every other kind writes nothing and returns null. The empty
     * check cannot fail for kind 0, because getLanguageColumn then returns art_language.
     */
    @Override
    public final Long findDefaultId(SQLiteDatabase db) {
        Long result = null;
        switch (kind) {
            case 0:
                {
                    String language = getLanguageColumn();
                    if (!TextUtils.isEmpty(language)) {
                        TypedDispatcher projection = new TypedDispatcher(new String[]{
                                "art_is_self",
                                "art_is_default",
                                language
                        });
                        // The argument list lives in the projection's payload, so each bindArg
                        // call below must receive this same list for a column named in the
                        // projection.
                        CheckBoxList args = (CheckBoxList) projection.payload;
                        result = insertOrUpdate(
                                db,
                                null,
                                null,
                                projection,
                                bindArg(args, "art_is_self", 1),
                                bindArg(args, "art_is_default", 1),
                                bindArg(args, language, context.getString(R.string.mdt_language))
                        );
                    }
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Builds the projection from addColumns, so the selected columns follow kind, and filters on
     * PK_art equal to itemId. Only the first matching row is passed to readRow; with no match the
     * model keeps its previous values.
     */
    public final void loadById(SQLiteDatabase db, Long itemId, ArtistViewModel model) {
        TypedDispatcher projection = new TypedDispatcher();
        addColumns(projection);
        WhereClause selection = new WhereClause(0);
        selection.addNullableLongEquals(itemId, "PK_art");
        String sql = select(projection, selection, null, null);
        try (Cursor row = db.rawQuery(sql, null)) {
            if (row.moveToFirst()) readRow(row, model);
        }
    }

    /**
     * Returns the brand of the first row whose art_is_self is not 0, or an empty string when no
     * such row exists. DISTINCT collapses equal brands. The query has no ORDER BY, so when several
     * self rows carry different brands, which one comes first is not fixed.
     */
    public final String queryBrand(SQLiteDatabase db) {
        String columns = String.valueOf(new TypedDispatcher(new String[]{
            "art_brand"
        }));
        WhereClause condition = new WhereClause(0);
        condition.addIntNotEquals(0, "art_is_self");
        String sql = "   SELECT DISTINCT " + columns + NEWLINE +
                "     FROM " + getTable(1) + NEWLINE +
                condition;
        try (Cursor row = db.rawQuery(sql, null)) {
            if (row.moveToFirst()) return CursorReader.readString(row,
                    row.getColumnIndex("art_brand"));
        }
        return "";
    }

    /**
     * Matches without regard to case: both the stored art_uuid and the argument are lowercased, so
     * a stored uppercase uuid still matches. theUuid must not be null, since toString is called on
     * it. The uuid test and the two flag tests are grouped in one compound clause. Each row
     * becomes an ArtistCheck holding the key, the parsed uuid and the two flags; an empty list
     * means no row matched.
     */
    public final ArrayList<ArtistCheck> queryByUuid(SQLiteDatabase db, UUID theUuid) {
        ArrayList<ArtistCheck> result = new ArrayList<>();
        String idName = getTableName2();
        String columns = String.valueOf(new TypedDispatcher(new String[]{
            idName,
            "art_uuid",
            "art_is_self",
            "art_is_default"
        }));
        WhereClause condition = new WhereClause(0);
        CompoundClause uuidClause = new CompoundClause(1);
        uuidClause.addQuotedStringEquals(lower("art_uuid"),
                theUuid.toString().toLowerCase(Locale.ROOT), true);
        uuidClause.addIntNotEquals(0, "art_is_self");
        uuidClause.addIntNotEquals(0, "art_is_default");
        condition.add(uuidClause);
        String sql = "   SELECT " + columns + NEWLINE +
                "     FROM " + getTable(1) + NEWLINE +
                condition;
        try (Cursor row = db.rawQuery(sql, null)) {
            if (row.moveToFirst()) {
                // Column indexes are looked up once, before the loop, instead of once per row.
                int indexId = row.getColumnIndex(idName);
                int indexUuid = row.getColumnIndex("art_uuid");
                int indexIsSelf = row.getColumnIndex("art_is_self");
                int indexIsDefault = row.getColumnIndex("art_is_default");
                do {
                    // UUID.fromString throws IllegalArgumentException if a stored art_uuid is not
                    // valid uuid text, and that ends the whole query.
                    ArtistCheck entry = new ArtistCheck(
                            CursorReader.readLong(row, indexId, 0L),
                            UUID.fromString(CursorReader.readString(row, indexUuid)),
                            CursorReader.readInt(row, indexIsSelf, 0) != 0,
                            CursorReader.readInt(row, indexIsDefault, 0) != 0
                    );
                    result.add(entry);
                } while (row.moveToNext());
            }
        }
        return result;
    }

    /**
     * Writes one artist row through insertOrUpdate, with artistId as the row id and no extra
     * condition, and returns the id it yields. The booleans are stored as 1 or 0. Each bindArg
     * call names its column, so the parameter-to-column pairing is fixed by these calls and not by
     * the order of the parameters.
     */
    public final Long insertArtist(SQLiteDatabase db,
                      Long artistId,
                      String artistUuid,
                      boolean artistIsSelf,
                      boolean artistIsDefault,
                      String artistBrand,
                      String artistNote,
                      String artistGroup,
                      String artistLanguage,
                      String artistCity,
                      String artistCountry,
                      String artistPhone,
                      String artistEmail) {
        TypedDispatcher projection = new TypedDispatcher(new String[]{
                "art_brand",
                "art_uuid",
                "art_is_self",
                "art_is_default",
                "art_legal_notice",
                "art_masthead",
                "art_language",
                "art_homepage",
                "art_email",
                "art_mobile_number",
                "art_phone_number"
        });
        CheckBoxList args = (CheckBoxList) projection.payload;
        return insertOrUpdate(
                db,
                artistId,
                null,
                projection,
                bindArg(args, "art_brand", artistBrand),
                bindArg(args, "art_uuid", artistUuid),
                bindArg(args, "art_is_self", artistIsSelf ? 1 : 0),
                bindArg(args, "art_is_default", artistIsDefault ? 1 : 0),
                bindArg(args, "art_legal_notice", artistNote),
                bindArg(args, "art_masthead", artistGroup),
                bindArg(args, "art_language", artistLanguage),
                bindArg(args, "art_homepage", artistCity),
                bindArg(args, "art_email", artistCountry),
                bindArg(args, "art_mobile_number", artistPhone),
                bindArg(args, "art_phone_number", artistEmail)
        );
    }
}
