/*
 * Reads and writes fifteen small SQLite tables through one class, with tableIndex choosing the
 * table name, primary-key column, column prefix, writable columns, extra columns, joins and
 * default order. Indexes 0 to 13 each map to their own table, and any other value falls to the
 * view_existing_uuids layout used for UUID checks. The overridden hooks supply these per-table
 * parts to the superclass, while the instance methods add lookups and upserts that each expect one
 * particular index, building sibling instances (location, token and UUID tables) when one table's
 * row needs another's key. Static helpers build picture view queries and turn barcode text into a
 * short format label.
 */
package app.catalog.tables;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.ads2.BarcodeUtil;
import app.camera.ColumnFormatter;
import app.chart.Checkpoint;
import app.chart.editor.CheckBoxList;
import app.sqlite.BindArg;
import app.sqlite.CompoundClause;
import app.sqlite.DatabaseTable;
import app.sqlite.JoinClause;
import app.sqlite.SortClause;
import app.sqlite.ValueCondition;
import app.sqlite.WhereClause;
import app.widgets.LogUtils;
import appbar.TypedDispatcher;
import app.cursor.CursorReader;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

/**
 * Accessor for several small tables; the table, its columns and its queries are selected by {@link #tableIndex}.
 */
public final class DataTable extends LoggedQueryTable {

    /**
     * Fixed at construction, and every switch in this class keys on it, so an instance serves one
     * table for its whole life. Methods written for one index (findLocationId for 2, insertShare
     * for 13 and so on) build queries from that table's column names and only make sense on an
     * instance with that index.
     */
    public final int tableIndex;

    /**
     * Any int is accepted; values outside 0 to 13 select the default branches, which this class
     * itself reaches with 14 for UUID checks.
     */
    public DataTable(Context context, int i) {
        super(context);
        this.tableIndex = i;
    }

    /**
     * Adds read-only columns taken from joined tables or views rather than the table's own
     * columns. For 3 and 4 they match the joins built in getSuffix (materials and mat_codes,
     * manufacturers and mtc_types), and for 10 the file_locations join supplies flc_location. For
     * 5, getSuffix adds no join for mlc_path, mlc_level and mlc_leader, but getTable(1) for that
     * index returns view_mat_locations. Other indexes add nothing.
     */
    @Override
    public final void addExtraColumns(TypedDispatcher typedDispatcher) {
        switch (this.tableIndex) {
            case 3:
                typedDispatcher.addNonBlank("mat_uuid", "mat_name", "mat_description", "mtc_code", "mtc_count");
                return;
            case 4:
                typedDispatcher.addNonBlank("cdt_token", "man_name");
                return;
            case 5:
                typedDispatcher.addNonBlank("mlc_path", "mlc_level", "mlc_leader");
                return;
            case 10:
                typedDispatcher.addNonBlank("flc_location");
                return;
            default:
                return;
        }
    }

    /**
     * Adds the writable columns of the selected table, without the primary key. Methods below pass
     * this list to buildInsert or buildUpdate and bind values to it by name through
     * DatabaseTable.bindArg, so a column left out here cannot be written by them.
     * insertPropertyTypePart also depends on the order listed for index 11.
     */
    @Override
    public final void addColumns(TypedDispatcher targetNames) {
        switch (this.tableIndex) {
            case 0:
                targetNames.addNonBlank("FK_crw_cht", "crw_row", "crw_start_column", "crw_length");
                break;
            case 1:
                targetNames.addNonBlank("cnf_token", "cnf_value", "cnf_note");
                break;
            case 2:
                targetNames.addNonBlank("flc_location");
                break;
            case 3:
                targetNames.addNonBlank("FK_mac_mtc", "FK_mac_mat");
                break;
            case 4:
                targetNames.addNonBlank("FK_mtc_man", "FK_mtc_cdt", "mtc_code", "mtc_count");
                break;
            case 5:
                targetNames.addNonBlank("FK_mlc_mlc", "mlc_uuid", "mlc_name");
                break;
            case 6:
                targetNames.addNonBlank("mtt_token", "mtt_unit");
                break;
            case 7:
                targetNames.addNonBlank("FK_pst_pts", "pst_language", "pst_name", "pst_description");
                break;
            case 8:
                targetNames.addNonBlank("FK_ptx_pat", "ptx_language", "ptx_name", "ptx_description");
                break;
            case 9:
                targetNames.addNonBlank("FK_pcc_pic", "pcc_uuid", "pcc_name", "pcc_description", "pcc_cut_x0", "pcc_cut_y0", "pcc_cut_x1", "pcc_cut_y1", "pcc_rotation_angle", "pcc_flip");
                break;
            case 10:
                targetNames.addNonBlank("FK_pic_flc", "FK_pic_thumbnail_flc", "pic_uuid", "pic_file_name", "pic_hash_type", "pic_hash");
                break;
            case 11:
                targetNames.addNonBlank("FK_pyp_cyx", "FK_pyp_prt", "FK_pyp_ptp", "pyp_column");
                break;
            case 12:
                targetNames.addNonBlank("FK_shi_shr", "shi_id", "shi_token");
                break;
            case 13:
                targetNames.addNonBlank("shr_uuid", "shr_timestamp", "shr_type", "shr_partner", "shr_json", "shr_result_type", "shr_result_message");
                break;
            // Index 14, used for UUID checks, and any other index outside 0 to 13 get the id_token
            // and id_uuid columns.
            default:
                targetNames.addNonBlank("id_token", "id_uuid");
                break;
        }
    }

    /**
     * Only index 5 has a default order: mlc_path with the localized collation appended, so
     * location paths sort as locale-aware text. Other indexes leave the sort clause untouched.
     */
    @Override
    public final void addDefaultOrder(SortClause sortClause) {
        switch (this.tableIndex) {
            case 5:
                sortClause.addNonBlank("mlc_path" + DatabaseTable.collateLocalized());
                return;
            default:
                return;
        }
    }

    /**
     * Returns the join text placed after FROM in this table's queries, one JoinClause per joined
     * table, each matching a foreign key here to the joined table's primary key. Indexes without
     * joins return an empty string, so appending the result adds nothing.
     */
    @Override
    public final String getSuffix() {
        switch (this.tableIndex) {
            case 3: {
                // Index 3 joins materials and mat_codes on its two foreign keys, so rows of
                // additional codes carry the material and code fields that addExtraColumns lists.
                JoinClause joinClause = new JoinClause(2, "materials", null);
                joinClause.addQuotedStringEquals("FK_mac_mat", "PK_mat", false);
                String t1 = joinClause.toString();
                JoinClause joinClause1 = new JoinClause(2, "mat_codes", null);
                joinClause1.addQuotedStringEquals("FK_mac_mtc", "PK_mtc", false);
                return t1 + joinClause1.toString();
            }
            case 4: {
                JoinClause joinClause2 = new JoinClause(2, "manufacturers", null);
                joinClause2.addQuotedStringEquals("FK_mtc_man", "PK_man", false);
                String t12 = joinClause2.toString();
                JoinClause joinClause3 = new JoinClause(2, "mtc_types", null);
                joinClause3.addQuotedStringEquals("FK_mtc_cdt", "PK_cdt", false);
                return t12 + joinClause3.toString();
            }
            case 10: {
                // Index 10 joins file_locations on FK_pic_flc, which is where the flc_location
                // extra column for pictures comes from.
                JoinClause joinClause4 = new JoinClause(1, "file_locations", null);
                joinClause4.addQuotedStringEquals("FK_pic_flc", "PK_flc", false);
                return "" + joinClause4.toString();
            }
            default:
                return "";
        }
    }

    /**
     * Maps tableIndex to a table or view name. The argument matters only for index 5. In this
     * class getTable is called with 1 for SELECTs and with 3 for the UPDATE statements and for the
     * mlc_uuid read in insertMaterialLocation.
     */
    @Override
    public final String getTable(int i) {
        switch (this.tableIndex) {
            case 0:
                return "cht_rows";
            case 1:
                return "_dbs_config";
            case 2:
                return "file_locations";
            case 3:
                return "mat_additional_codes";
            case 4:
                return "mat_codes";
            case 5:
                // mode 1 reads from the view, other modes write to the table
                return i == 1 ? "view_mat_locations" : "mat_locations";
            case 6:
                return "mat_types";
            case 7:
                return "pat_step_texts";
            case 8:
                return "pat_texts";
            case 9:
                return "pic_cuts";
            case 10:
                return "pictures";
            case 11:
                return "property_type_parts";
            case 12:
                return "share_items";
            case 13:
                return "shares";
            // Covers index 14 and any other unlisted value; generateUniqueUuid counts matches in
            // this view.
            default:
                return "view_existing_uuids";
        }
    }

    /**
     * Returns the primary-key column. For 0 to 13 it is PK_ followed by the getPrefix value
     * (PK_crw for crw, and so on); the default gives PK_id while getPrefix gives an empty string.
     * Queries here select and filter on this name, so it must agree with getTable.
     */
    @Override
    public final String getTableName2() {
        switch (this.tableIndex) {
            case 0:
                return "PK_crw";
            case 1:
                return "PK_cnf";
            case 2:
                return "PK_flc";
            case 3:
                return "PK_mac";
            case 4:
                return "PK_mtc";
            case 5:
                return "PK_mlc";
            case 6:
                return "PK_mtt";
            case 7:
                return "PK_pst";
            case 8:
                return "PK_ptx";
            case 9:
                return "PK_pcc";
            case 10:
                return "PK_pic";
            case 11:
                return "PK_pyp";
            case 12:
                return "PK_shi";
            case 13:
                return "PK_shr";
            default:
                return "PK_id";
        }
    }

    /**
     * Returns the short prefix that appears in the names of the columns addColumns lists for the
     * same index, e.g. crw in FK_crw_cht and crw_row.
     */
    @Override
    public final String getPrefix() {
        switch (this.tableIndex) {
            case 0:
                return "crw";
            case 1:
                return "cnf";
            case 2:
                return "flc";
            case 3:
                return "mac";
            case 4:
                return "mtc";
            case 5:
                return "mlc";
            case 6:
                return "mtt";
            case 7:
                return "pst";
            case 8:
                return "ptx";
            case 9:
                return "pcc";
            case 10:
                return "pic";
            case 11:
                return "pyp";
            case 12:
                return "shi";
            case 13:
                return "shr";
            // The default returns an empty string even though its columns use id_ names.
            default:
                return "";
        }
    }

    /**
     * Turns code text into a display label for its detected barcode format. Null or undetected
     * text gives "-". Ordinals 6 and 7 of the format enum both give "EAN" and 14 and 15 give
     * "UPC", so each pair shares one label. Any other format shows its enum name with underscores
     * turned into spaces, so QR_CODE becomes "QR CODE".
     */
    public static final String getCodeTypeLabel(String str) {
        String format;
        if (str != null) {
            com.google.zxing.BarcodeFormat detectFormat = BarcodeUtil.detectFormat(str);
            if (detectFormat != null) {
                // Switching on ordinal ties these cases to the enum's declaration order; constants
                // declared in another order would change which formats are labelled EAN or UPC.
                switch (detectFormat.ordinal()) {
                    case 6:
                    case 7:
                        return "EAN";
                    case 14:
                    case 15:
                        return "UPC";
                    default:
                        format = detectFormat.toString();
                        break;
                }
            } else {
                format = "-";
            }
        } else {
            format = "-";
        }
        // Also runs for the "-" cases, where replace and trim leave the text unchanged.
        return format.replace("_", " ").trim();
    }

    /**
     * Builds the SELECT of id_token, PK_id and id_uuid from view_picture_ident for one picture;
     * the WHERE has a single PK_pic condition, so j = 7 filters on PK_pic equal to 7.
     */
    public static String buildPictureIdentSql(long j) {
        String columns = String.valueOf(new TypedDispatcher(new String[]{"id_token", "PK_id", "id_uuid"}));
        String newline = DatabaseTable.NEWLINE;
        WhereClause whereClause = new WhereClause(0);
        whereClause.addLongEquals("PK_pic", j);
        return "   SELECT " + columns + "     FROM view_picture_ident" + newline + whereClause.buildWhere(true);
    }

    /**
     * Lists every column the picture list reads from view_picture_count: key, UUID, file name, the
     * two location columns and the per-kind counts. It then hands them to buildViewCountQuery.
     */
    public static String buildPictureSelect() {
        return buildViewCountQuery(new TypedDispatcher(new String[]{"PK_pic", "pic_uuid", "pic_file_name", "flc_picture", "flc_picture_thumbnail", "pcc_count", "pat_count", "pts_count", "mat_count", "mct_count", "kpc_count", "npc_count", "nsp_count"}));
    }

    /**
     * Selects the given columns from view_picture_count ordered by pic_changed_at and then PK_pic,
     * so pictures with equal change times still come out in a fixed order. Both sort columns get
     * the same direction suffix from descIf(false).
     */
    public static String buildViewCountQuery(TypedDispatcher typedDispatcher) {
        String columns = String.valueOf(typedDispatcher);
        String newline = DatabaseTable.NEWLINE;
        String[] orderColumns = new String[2];
        String direction = DatabaseTable.descIf(false);
        orderColumns[0] = "pic_changed_at".concat(direction);
        orderColumns[1] = "PK_pic".concat(direction);
        return "   SELECT " + columns + "     FROM view_picture_count" + newline + new SortClause(orderColumns).describe(false);
    }

    /**
     * Builds the query for all row records of chart j: key, row, start column and length. They are
     * ordered by row and then start column, so callers read them in layout order. Expects index 0,
     * whose primary key getTableName2 supplies.
     */
    public final String queryCrossRow(long j) {
        TypedDispatcher typedDispatcher = new TypedDispatcher(new String[]{getTableName2(), "crw_row", "crw_start_column", "crw_length"});
        WhereClause whereClause = new WhereClause(0);
        whereClause.addLongEquals("FK_crw_cht", j);
        return select(typedDispatcher, whereClause, null, new SortClause(new String[]{"crw_row", "crw_start_column"}));
    }

    /**
     * Builds one query for a material's codes as the UNION of three SELECTs over mat_codes. The
     * branches cover codes referenced from materials through FK_mat_mtc, codes linked through
     * mat_additional_codes, and codes linked through mat_counts. Each branch starts with
     * DatabaseTable.literalAlias for mat, mac or mct under the name token, so callers can tell
     * which link produced a row. Each appends getSuffix, so it expects index 4, whose joins bring
     * in manufacturer and type columns. The material key l, possibly null, goes to every nullable
     * condition.
     */
    public final String buildMaterialCodeQuery(Long l) {
        // Computed once and reused in all three branches; UNION requires each SELECT to have the
        // same column count and order.
        String sb = buildColumns(true, false).toString();
        String suffix = getSuffix();
        String collateLocalized = DatabaseTable.collateLocalized();
        StringBuilder sb2 = new StringBuilder("   SELECT ");
        sb2.append(DatabaseTable.literalAlias("mat", "token"));
        sb2.append(", ");
        sb2.append(sb);
        sb2.append("     FROM mat_codes");
        String str = DatabaseTable.NEWLINE;
        sb2.append(str);
        JoinClause joinClause = new JoinClause(1, "materials", null);
        joinClause.addQuotedStringEquals("PK_mtc", "FK_mat_mtc", false);
        StringBuilder append = sb2.append(joinClause.toString()).append(suffix);
        WhereClause whereClause = new WhereClause(0);
        whereClause.addNullableLongEquals(l, "PK_mat");
        // The second branch starts from the additional-codes link, and the materials and
        // mat_counts joins are matched on that same code and material pair.
        StringBuilder append3 = append.append(whereClause.buildWhere(true)).append("UNION").append(str).append("   SELECT ")
                .append(DatabaseTable.literalAlias("mac", "token")).append(", ").append(sb).append("     FROM mat_codes").append(str);
        JoinClause joinClause2 = new JoinClause(1, "mat_additional_codes", null);
        joinClause2.addQuotedStringEquals("PK_mtc", "FK_mac_mtc", false);
        StringBuilder append4 = append3.append(joinClause2.toString());
        JoinClause joinClause3 = new JoinClause(2, "materials", null);
        joinClause3.addQuotedStringEquals("FK_mat_mtc", "FK_mac_mtc", false);
        joinClause3.addQuotedStringEquals("PK_mat", "FK_mac_mat", false);
        StringBuilder append5 = append4.append(joinClause3.toString());
        JoinClause joinClause4 = new JoinClause(2, "mat_counts", null);
        joinClause4.addQuotedStringEquals("FK_mct_mtc", "FK_mac_mtc", false);
        joinClause4.addQuotedStringEquals("FK_mct_mat", "FK_mac_mat", false);
        StringBuilder append6 = append5.append(joinClause4.toString()).append(suffix);
        // Besides selecting the additional codes of material l, this branch adds null-valued
        // conditions on PK_mat and PK_mct, which constrain rows by what the two joins matched.
        WhereClause whereClause2 = new WhereClause(0);
        whereClause2.addNullableLongEquals(l, "FK_mac_mat");
        whereClause2.addNullableLongEquals(null, "PK_mat");
        whereClause2.addNullableLongEquals(null, "PK_mct");
        // The third branch starts from mat_counts rows for material l.
        StringBuilder append7 = append6.append(whereClause2.buildWhere(true)).append("UNION").append(str).append("   SELECT ")
                .append(DatabaseTable.literalAlias("mct", "token")).append(", ").append(sb).append("     FROM mat_codes").append(str);
        JoinClause joinClause5 = new JoinClause(1, "mat_counts", null);
        joinClause5.addQuotedStringEquals("PK_mtc", "FK_mct_mtc", false);
        StringBuilder append8 = append7.append(joinClause5.toString());
        JoinClause joinClause6 = new JoinClause(2, "materials", null);
        joinClause6.addQuotedStringEquals("FK_mat_mtc", "FK_mct_mtc", false);
        joinClause6.addQuotedStringEquals("PK_mat", "FK_mct_mat", false);
        StringBuilder append9 = append8.append(joinClause6.toString()).append(suffix);
        // Adds a null-valued PK_mat condition in the same way as the second branch.
        WhereClause whereClause3 = new WhereClause(0);
        whereClause3.addNullableLongEquals(l, "FK_mct_mat");
        whereClause3.addNullableLongEquals(null, "PK_mat");
        StringBuilder append10 = append9.append(whereClause3.buildWhere(true));
        // The ordering is appended after the last branch, so it sorts the whole UNION: by type
        // token, then code, both with the localized collation.
        String[] orderColumns = new String[2];
        orderColumns[0] = ColumnFormatter.withSuffix("cdt_token", collateLocalized);
        orderColumns[1] = ColumnFormatter.withSuffix("mtc_code", collateLocalized);
        return append10.append(new SortClause(orderColumns).describe(false)).toString();
    }

    /**
     * Returns the file_locations key for a path, inserting a row holding only flc_location when
     * none exists. Expects index 2, whose only writable column is flc_location. A second call with
     * the same path finds the row the first call made, so callers such as insertPicture can call
     * it for every picture.
     */
    public final Long findOrCreateLocation(SQLiteDatabase sQLiteDatabase, String str) {
        Long locationId = findLocationId(sQLiteDatabase, str);
        if (locationId == null) {
            TypedDispatcher typedDispatcher = new TypedDispatcher();
            addColumns(typedDispatcher);
            // The result of the insert execution is returned directly as the new location key.
            return executeWithArgs(sQLiteDatabase, buildInsert(typedDispatcher), 2, DatabaseTable.bindArg((CheckBoxList) typedDispatcher.payload, "flc_location", str));
        }
        return locationId;
    }

    /**
     * Draws random UUIDs until one has no match in the id_uuid column of getTable(1), then returns
     * it. On the default index (14) this counts rows of view_existing_uuids, which is how
     * insertMaterialLocation uses it. Only the default index lists id_uuid among its columns. Each
     * pass rebuilds the query for the new candidate.
     */
    public final String generateUniqueUuid(SQLiteDatabase sQLiteDatabase) {
        String uuid;
        String count;
        String newline;
        String table;
        WhereClause whereClause;
        do {
            uuid = UUID.randomUUID().toString();
            count = String.format("COUNT(%s)", getTableName2());
            newline = DatabaseTable.NEWLINE;
            table = getTable(1);
            whereClause = new WhereClause(0);
            whereClause.addStringEquals("id_uuid", uuid);
        } while (execute(sQLiteDatabase, "   SELECT " + count + newline + "     FROM " + table + newline + whereClause.buildWhere(true), 1) > 0L);
        return uuid;
    }

    /**
     * Looks up the mat_codes key for a code and type token and returns the first match, or null.
     * Expects index 4. The token key comes from findOrCreateToken on the index-3 lookup table, so
     * even a lookup that finds no code can add a token row.
     */
    public final Long findTypeId(SQLiteDatabase sQLiteDatabase, String str, String str2) {
        String primaryKey = getTableName2();
        String newline = DatabaseTable.NEWLINE;
        String table = getTable(1);
        WhereClause whereClause = new WhereClause(0);
        whereClause.addStringEquals("mtc_code", str);
        whereClause.addNullableLongEquals(new NamedLookupTable(this.context, 3).findOrCreateToken(sQLiteDatabase, str2), "FK_mtc_cdt");
        return execute(sQLiteDatabase, "   SELECT " + primaryKey + newline + "     FROM " + table + newline + whereClause.buildWhere(true) + "    LIMIT 1", 1);
    }

    /**
     * Finds a picture by hash, matching only rows whose hash type is SHA-256, the type
     * insertPicture writes. Expects index 10 and returns null when no row matches.
     */
    public final Long findPictureByHash(SQLiteDatabase sQLiteDatabase, String str) {
        String primaryKey = getTableName2();
        String newline = DatabaseTable.NEWLINE;
        String table = getTable(1);
        WhereClause whereClause = new WhereClause(0);
        whereClause.addStringEquals("pic_hash_type", "SHA-256");
        whereClause.addStringEquals("pic_hash", str);
        return execute(sQLiteDatabase, "   SELECT " + primaryKey + newline + "     FROM " + table + newline + whereClause.buildWhere(true), 1);
    }

    /**
     * Returns the key of the row whose flc_location equals str, or null. Expects index 2 and is
     * the lookup half of findOrCreateLocation.
     */
    public final Long findLocationId(SQLiteDatabase sQLiteDatabase, String str) {
        String primaryKey = getTableName2();
        String newline = DatabaseTable.NEWLINE;
        String table = getTable(1);
        WhereClause whereClause = new WhereClause(0);
        whereClause.addStringEquals("flc_location", str);
        return execute(sQLiteDatabase, "   SELECT " + primaryKey + newline + "     FROM " + table + newline + whereClause.buildWhere(true), 1);
    }

    /**
     * Renames location str to str2 with a direct UPDATE, but only when no row already holds str2,
     * so this method never gives two rows the same path. When str2 exists nothing changes and the
     * two locations stay separate.
     */
    public final void updateLocationPath(SQLiteDatabase sQLiteDatabase, String str, String str2) {
        if (findLocationId(sQLiteDatabase, str2) == null) {
            String table = getTable(3);
            String newline = DatabaseTable.NEWLINE;
            // single quotes are doubled so that the path stays a valid SQL literal
            String assignment = String.format("%s = '%s'", "flc_location", str2 != null ? str2.replace("'", "''") : null);
            WhereClause whereClause = new WhereClause(0);
            whereClause.addStringEquals("flc_location", str);
            execute(sQLiteDatabase, "UPDATE " + table + newline + "   SET " + assignment + newline + whereClause.buildWhere(true), 3);
        }
    }

    /**
     * Rebuilds a picture's absolute file path from its row. The directory is flc_location, and the
     * file name is the picture UUID plus the lowercased extension of pic_file_name. For a stored
     * name IMG_01.JPG and UUID u in directory /d, the result is /d/u.jpg; a name without a dot
     * gives /d/u. Returns null when no row has key j.
     */
    public final String getPictureFilePath(long j, SQLiteDatabase sQLiteDatabase) {
        WhereClause whereClause = new WhereClause(0);
        whereClause.addLongEquals(getTableName2(), j);
        // The cursor must expose pic_file_name, pic_uuid and flc_location columns, since their
        // indexes are looked up by name.
        Cursor rawQuery = sQLiteDatabase.rawQuery(selectWithWhere(whereClause, null), null);
        String absolutePath = null;
        try {
            if (rawQuery.moveToFirst()) {
                int columnIndex = rawQuery.getColumnIndex("pic_file_name");
                int columnIndex2 = rawQuery.getColumnIndex("pic_uuid");
                int columnIndex3 = rawQuery.getColumnIndex("flc_location");
                String string = rawQuery.getString(columnIndex);
                String string2 = rawQuery.getString(columnIndex2);
                // lastIndexOf keeps only the final extension, so archive.tar.gz contributes .gz.
                int lastIndexOf = string.lastIndexOf(".");
                if (lastIndexOf >= 0) {
                    String substring = string.substring(lastIndexOf);
                    string2 = string2 + substring.toLowerCase();
                }
                absolutePath = new File(rawQuery.getString(columnIndex3), string2).getAbsolutePath();
            }
        } catch (Throwable th) {
            if (rawQuery != null) {
                try {
                    rawQuery.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        rawQuery.close();
        return absolutePath;
    }

    /**
     * Writes one chart-row record for index 0. With no key l, it first looks up the key of the row
     * with the same chart l2, row i and start column i2. The existing row's key, when there is
     * one, is then what insertOrUpdate receives along with all four column values, i3 being the
     * length.
     */
    public final void insertCrossRow(SQLiteDatabase sQLiteDatabase, Long l, Long l2, int i, int i2, int i3) {
        String primaryKey = getTableName2();
        if (l == null) {
            TypedDispatcher typedDispatcher = new TypedDispatcher(new String[]{primaryKey});
            WhereClause whereClause = new WhereClause(0);
            whereClause.addNullableLongEquals(l2, "FK_crw_cht");
            whereClause.addIntEquals(i, "crw_row");
            whereClause.addIntEquals(i2, "crw_start_column");
            l = runStatement(sQLiteDatabase.compileStatement(select(typedDispatcher, whereClause, null, null)), 1);
        }
        TypedDispatcher typedDispatcher2 = new TypedDispatcher();
        addColumns(typedDispatcher2);
        CheckBoxList checkBoxList = (CheckBoxList) typedDispatcher2.payload;
        insertOrUpdate(sQLiteDatabase, l, null, typedDispatcher2, DatabaseTable.bindArg(checkBoxList, "FK_crw_cht", l2), DatabaseTable.bindArg(checkBoxList, "crw_row", Integer.valueOf(i)), DatabaseTable.bindArg(checkBoxList, "crw_start_column", Integer.valueOf(i2)), DatabaseTable.bindArg(checkBoxList, "crw_length", Integer.valueOf(i3)));
    }

    /**
     * Inserts a picture row for index 10 and returns the result of the insert. Both directories go
     * through findOrCreateLocation on an index-2 instance, so the picture path str and thumbnail
     * path str2 have location rows before the foreign keys are bound. The hash type is stored as
     * SHA-256 so findPictureByHash can find it.
     */
    public final Long insertPicture(SQLiteDatabase sQLiteDatabase, String str, String str2, String str3, String str4, String str5) {
        DataTable locationTable = new DataTable(this.context, 2);
        // longValue unboxes the returned key, so a null result throws here before any picture row
        // is written.
        long longValue = locationTable.findOrCreateLocation(sQLiteDatabase, str).longValue();
        long longValue2 = locationTable.findOrCreateLocation(sQLiteDatabase, str2).longValue();
        TypedDispatcher typedDispatcher = new TypedDispatcher();
        addColumns(typedDispatcher);
        CheckBoxList checkBoxList = (CheckBoxList) typedDispatcher.payload;
        return executeWithArgs(sQLiteDatabase, buildInsert(typedDispatcher), 2, DatabaseTable.bindArg(checkBoxList, "FK_pic_flc", Long.valueOf(longValue)), DatabaseTable.bindArg(checkBoxList, "FK_pic_thumbnail_flc", Long.valueOf(longValue2)), DatabaseTable.bindArg(checkBoxList, "pic_uuid", str3), DatabaseTable.bindArg(checkBoxList, "pic_file_name", str4), DatabaseTable.bindArg(checkBoxList, "pic_hash_type", "SHA-256"), DatabaseTable.bindArg(checkBoxList, "pic_hash", str5));
    }

    /**
     * Upserts a share item for index 12, keyed by share j, item id l and token str. Tokens are
     * compared case-insensitively by lowering both the column and the value with Locale.ROOT,
     * whose rules do not change with the device language; the stored token keeps the caller's
     * casing.
     */
    public final void insertShareItem(SQLiteDatabase sQLiteDatabase, long j, Long l, String str) {
        StringBuilder append = new StringBuilder("   SELECT ").append(new TypedDispatcher(new String[]{getTableName2()}))
                .append("     FROM ").append(getTable(1)).append(DatabaseTable.NEWLINE);
        WhereClause whereClause = new WhereClause(0);
        whereClause.addLongEquals("FK_shi_shr", j);
        whereClause.addNullableLongEquals(l, "shi_id");
        whereClause.addStringEquals(DatabaseTable.lower("shi_token"), str != null ? str.toLowerCase(Locale.ROOT) : null);
        Cursor rawQuery = sQLiteDatabase.rawQuery(append.append(whereClause).toString(), null);
        Long existingId;
        try {
            // Only the first matching row's key is used; with no row it stays null, and that null
            // goes on to insertOrUpdate.
            existingId = rawQuery.moveToFirst() ? CursorReader.getLongOrNull(rawQuery, rawQuery.getColumnIndex(getTableName2())) : null;
        } catch (Throwable th) {
            if (rawQuery != null) {
                try {
                    rawQuery.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        rawQuery.close();
        TypedDispatcher typedDispatcher2 = new TypedDispatcher();
        addColumns(typedDispatcher2);
        CheckBoxList checkBoxList = (CheckBoxList) typedDispatcher2.payload;
        insertOrUpdate(sQLiteDatabase, existingId, null, typedDispatcher2, DatabaseTable.bindArg(checkBoxList, "FK_shi_shr", Long.valueOf(j)), DatabaseTable.bindArg(checkBoxList, "shi_id", l), DatabaseTable.bindArg(checkBoxList, "shi_token", str));
    }

    /**
     * Records a material code for index 4 with its manufacturer str3 and returns the code's key.
     * The manufacturer key is looked up by man_name in the index-0 lookup table and inserted when
     * missing. A code that already exists with code str and type token str2 gets its manufacturer
     * and count updated. Otherwise a new row is inserted with count num, or 1 when num is null.
     */
    public final Long insertMaterialCode(SQLiteDatabase sQLiteDatabase, Integer num, String str, String str2, String str3) {
        NamedLookupTable namedLookupTable = new NamedLookupTable(this.context, 0);
        String primaryKey = namedLookupTable.getTableName2();
        String newline = DatabaseTable.NEWLINE;
        String table = namedLookupTable.getTable(1);
        WhereClause whereClause = new WhereClause(0);
        whereClause.addStringEquals("man_name", str3);
        Long execute = namedLookupTable.execute(sQLiteDatabase, "   SELECT " + primaryKey + newline + "     FROM " + table + newline + whereClause.buildWhere(true) + "    LIMIT 1", 1);
        if (execute == null) {
            TypedDispatcher typedDispatcher = new TypedDispatcher();
            namedLookupTable.addColumns(typedDispatcher);
            execute = namedLookupTable.executeWithArgs(sQLiteDatabase, namedLookupTable.buildInsert(typedDispatcher), 2, DatabaseTable.bindArg((CheckBoxList) typedDispatcher.payload, "man_name", str3));
        }
        Long findTypeId = findTypeId(sQLiteDatabase, str, str2);
        if (findTypeId != null) {
            TypedDispatcher typedDispatcher2 = new TypedDispatcher(new String[]{"FK_mtc_man"});
            WhereClause whereClause2 = new WhereClause(0);
            // The manufacturer update carries a not-equal condition on FK_mtc_man, so a row that
            // already points at this manufacturer is not rewritten.
            whereClause2.addNullableLongNotEquals(execute, "FK_mtc_man");
            whereClause2.addLongEquals(getTableName2(), findTypeId.longValue());
            executeWithArgs(sQLiteDatabase, buildUpdate(whereClause2, typedDispatcher2), 3, DatabaseTable.bindArg((CheckBoxList) typedDispatcher2.payload, "FK_mtc_man", execute));
            TypedDispatcher typedDispatcher3 = new TypedDispatcher(new String[]{"mtc_count"});
            WhereClause whereClause3 = new WhereClause(0);
            // The count condition takes a different form for a null num than for a given one, and
            // the count column is then set to num.
            if (num == null) {
                whereClause3.add(new ValueCondition("mtc_count", 5));
            } else {
                whereClause3.add(new ValueCondition(num.intValue(), 8, "mtc_count"));
            }
            whereClause3.addLongEquals(getTableName2(), findTypeId.longValue());
            executeWithArgs(sQLiteDatabase, buildUpdate(whereClause3, typedDispatcher3), 3, DatabaseTable.bindArg((CheckBoxList) typedDispatcher3.payload, "mtc_count", num));
            return findTypeId;
        }
        // No matching code, so insert it; the type token key is fetched again with
        // findOrCreateToken because findTypeId does not return it.
        TypedDispatcher typedDispatcher4 = new TypedDispatcher();
        addColumns(typedDispatcher4);
        String buildInsert = buildInsert(typedDispatcher4);
        Long typeTokenId = new NamedLookupTable(this.context, 3).findOrCreateToken(sQLiteDatabase, str2);
        CheckBoxList checkBoxList = (CheckBoxList) typedDispatcher4.payload;
        // num defaults to 1, so a newly seen code starts with a count of one.
        return executeWithArgs(sQLiteDatabase, buildInsert, 2, DatabaseTable.bindArg(checkBoxList, "FK_mtc_man", execute), DatabaseTable.bindArg(checkBoxList, "FK_mtc_cdt", typeTokenId), DatabaseTable.bindArg(checkBoxList, "mtc_code", str), DatabaseTable.bindArg(checkBoxList, "mtc_count", num != null ? num.intValue() : 1));
    }

    /**
     * Returns the key of the mat_codes row with this code and type token, inserting it (count 1,
     * no manufacturer) when there is none. Call on index 4.
     */
    public final Long findOrCreate(SQLiteDatabase sQLiteDatabase, String code, String token) {
        Long findTypeId = findTypeId(sQLiteDatabase, code, token);
        if (findTypeId != null) {
            return findTypeId;
        }
        TypedDispatcher typedDispatcher = new TypedDispatcher();
        addColumns(typedDispatcher);
        String buildInsert = buildInsert(typedDispatcher);
        Long typeTokenId = new NamedLookupTable(this.context, 3).findOrCreateToken(sQLiteDatabase, token);
        CheckBoxList checkBoxList = (CheckBoxList) typedDispatcher.payload;
        return executeWithArgs(sQLiteDatabase, buildInsert, 2, DatabaseTable.bindArg(checkBoxList, "FK_mtc_man", null), DatabaseTable.bindArg(checkBoxList, "FK_mtc_cdt", typeTokenId), DatabaseTable.bindArg(checkBoxList, "mtc_code", code), DatabaseTable.bindArg(checkBoxList, "mtc_count", 1));
    }

    /**
     * Inserts a property-type-part row for index 11 unless an identical one exists, in which case
     * it only logs an error. The existence check reuses the insert's bind arguments: the WHERE
     * compares each writable column with a ? placeholder. It relies on addColumns listing
     * FK_pyp_cyx, FK_pyp_prt, FK_pyp_ptp and pyp_column in the same order as bindArgArr, so each
     * placeholder gets its own column's value.
     */
    public final void insertPropertyTypePart(SQLiteDatabase sQLiteDatabase, Long l, Long l2, Long l3, Integer num) {
        TypedDispatcher typedDispatcher = new TypedDispatcher();
        addColumns(typedDispatcher);
        CheckBoxList checkBoxList = (CheckBoxList) typedDispatcher.payload;
        BindArg[] bindArgArr = {DatabaseTable.bindArg(checkBoxList, "FK_pyp_cyx", l), DatabaseTable.bindArg(checkBoxList, "FK_pyp_prt", l2), DatabaseTable.bindArg(checkBoxList, "FK_pyp_ptp", l3), DatabaseTable.bindArg(checkBoxList, "pyp_column", num)};
        WhereClause whereClause = new WhereClause(0);
        int size = checkBoxList.size();
        for (int i = 0; i < size; i++) {
            whereClause.addQuotedStringEquals((String) checkBoxList.get(i), "?", false);
        }
        String primaryKey = getTableName2();
        String newline = DatabaseTable.NEWLINE;
        // A non-null result means a row already matched all four values.
        if (executeWithArgs(sQLiteDatabase, "   SELECT " + primaryKey + newline + "     FROM " + getTable(1) + newline + whereClause.buildWhere(false), 1, bindArgArr) != null) {
            LogUtils.logError(logTag, "PropertyTypePart already exist!");
        } else {
            insertOrUpdate(sQLiteDatabase, null, null, typedDispatcher, bindArgArr);
        }
    }

    /**
     * Points picture l at the picture directory str and thumbnail directory str2, first creating
     * any missing location rows through an index-2 instance. The keys go into the SET text through
     * String.format rather than as bound values. The compound clause groups the two not-equal
     * checks against the current foreign keys, so a row that already holds both keys is not
     * matched.
     */
    public final void updatePictureLocations(SQLiteDatabase sQLiteDatabase, Long l, String str, String str2) {
        DataTable locationTable = new DataTable(this.context, 2);
        Long locationId = locationTable.findOrCreateLocation(sQLiteDatabase, str);
        Long locationId2 = locationTable.findOrCreateLocation(sQLiteDatabase, str2);
        String table = getTable(3);
        String newline = DatabaseTable.NEWLINE;
        String format = String.format("%s = %s", "FK_pic_flc", locationId);
        String format2 = String.format("%s = %s", "FK_pic_thumbnail_flc", locationId2);
        WhereClause whereClause = new WhereClause(0);
        whereClause.addNullableLongEquals(l, getTableName2());
        CompoundClause compoundClause = new CompoundClause(1);
        compoundClause.addNullableLongNotEquals(locationId, "FK_pic_flc");
        compoundClause.addNullableLongNotEquals(locationId2, "FK_pic_thumbnail_flc");
        whereClause.add(compoundClause);
        execute(sQLiteDatabase, "UPDATE " + table + newline + "   SET " + format + ", " + newline + format2 + newline + whereClause, 3);
    }

    /**
     * Saves a translated text with l as the parent key and str as the language: a step text for
     * index 7, a pattern text in the default branch. checkpoint.createdAt holds the text row's
     * key. When the checkpoint is not dirty, the row is inserted if that key is null, with the new
     * key stored back, or else updated by that key, and the key is returned. When dirty, the row
     * with that key is deleted and null is returned. checkpoint.updatedAt is set to l in both
     * cases.
     */
    public final Long saveTextRecord(SQLiteDatabase sQLiteDatabase, Long l, String str, Checkpoint checkpoint) {
        switch (this.tableIndex) {
            case 7: {
                checkpoint.updatedAt = l;
                Long l2 = checkpoint.createdAt;
                if (!checkpoint.dirty) {
                    TypedDispatcher typedDispatcher = new TypedDispatcher();
                    addColumns(typedDispatcher);
                    String str2 = checkpoint.savedName;
                    String str3 = checkpoint.savedLabel;
                    CheckBoxList checkBoxList = (CheckBoxList) typedDispatcher.payload;
                    BindArg[] bindArgArr = {DatabaseTable.bindArg(checkBoxList, "FK_pst_pts", l), DatabaseTable.bindArg(checkBoxList, "pst_language", str), DatabaseTable.bindArg(checkBoxList, "pst_name", str2), DatabaseTable.bindArg(checkBoxList, "pst_description", str3)};
                    if (l2 == null) {
                        checkpoint.createdAt = executeWithArgs(sQLiteDatabase, buildInsert(typedDispatcher), 2, bindArgArr);
                    } else {
                        WhereClause whereClause = new WhereClause(0);
                        whereClause.addLongEquals(getTableName2(), l2.longValue());
                        executeWithArgs(sQLiteDatabase, buildUpdate(whereClause, typedDispatcher), 3, bindArgArr);
                    }
                    return checkpoint.createdAt;
                }
                // A dirty checkpoint deletes its row by key; createdAt is left holding that key.
                execute(sQLiteDatabase, buildDeleteById(l2), 4);
                return null;
            }
            // Same flow as index 7, binding the ptx_ columns of pat_texts.
            default: {
                checkpoint.updatedAt = l;
                Long l2 = checkpoint.createdAt;
                if (!checkpoint.dirty) {
                    TypedDispatcher typedDispatcher = new TypedDispatcher();
                    addColumns(typedDispatcher);
                    String str2 = checkpoint.savedName;
                    String str3 = checkpoint.savedLabel;
                    CheckBoxList checkBoxList = (CheckBoxList) typedDispatcher.payload;
                    BindArg[] bindArgArr = {DatabaseTable.bindArg(checkBoxList, "FK_ptx_pat", l), DatabaseTable.bindArg(checkBoxList, "ptx_language", str), DatabaseTable.bindArg(checkBoxList, "ptx_name", str2), DatabaseTable.bindArg(checkBoxList, "ptx_description", str3)};
                    if (l2 == null) {
                        checkpoint.createdAt = executeWithArgs(sQLiteDatabase, buildInsert(typedDispatcher), 2, bindArgArr);
                    } else {
                        WhereClause whereClause = new WhereClause(0);
                        whereClause.addLongEquals(getTableName2(), l2.longValue());
                        executeWithArgs(sQLiteDatabase, buildUpdate(whereClause, typedDispatcher), 3, bindArgArr);
                    }
                    return checkpoint.createdAt;
                }
                execute(sQLiteDatabase, buildDeleteById(l2), 4);
                return null;
            }
        }
    }

    /**
     * Inserts or updates a location node for index 5 under parent l2 with name str and returns the
     * insertOrUpdate result. The UUID read uses getTable(3), the mat_locations table, not the
     * view.
     */
    public final Long insertMaterialLocation(SQLiteDatabase sQLiteDatabase, Long l, Long l2, String str) {
        TypedDispatcher typedDispatcher = new TypedDispatcher();
        addColumns(typedDispatcher);
        CheckBoxList checkBoxList = (CheckBoxList) typedDispatcher.payload;
        // An existing row keeps its stored UUID; a new UUID is generated only when none is found.
        String uuid = null;
        if (l != null) {
            WhereClause whereClause = new WhereClause(0);
            whereClause.addLongEquals(getTableName2(), l.longValue());
            String newline = DatabaseTable.NEWLINE;
            Cursor rawQuery = sQLiteDatabase.rawQuery("   SELECT mlc_uuid" + newline + "     FROM " + getTable(3) + newline + whereClause.buildWhere(true), null);
            try {
                if (rawQuery.moveToFirst()) {
                    uuid = rawQuery.getString(0);
                }
            } finally {
                rawQuery.close();
            }
        }
        // New UUIDs come from an index-14 instance, which checks view_existing_uuids so the value
        // is not already in use there.
        if (uuid == null) {
            uuid = new DataTable(this.context, 14).generateUniqueUuid(sQLiteDatabase);
        }
        return insertOrUpdate(sQLiteDatabase, l, null, typedDispatcher, DatabaseTable.bindArg(checkBoxList, "FK_mlc_mlc", l2),
                DatabaseTable.bindArg(checkBoxList, "mlc_uuid", uuid),
                DatabaseTable.bindArg(checkBoxList, "mlc_name", str));
    }

    /**
     * Upserts a share row for index 13, identified by UUID str or by a fresh random UUID when str
     * is null, and returns the insertOrUpdate result. Matching ignores case: the column goes
     * through lower and the value through toLowerCase with Locale.ROOT, so a UUID given in upper
     * case finds the row stored in lower case.
     */
    public final Long insertShare(SQLiteDatabase sQLiteDatabase, String str, Long l, int i, String str2, String str3, int i2, String str4) {
        String uuid;
        if (str == null) {
            uuid = UUID.randomUUID().toString();
        } else {
            uuid = str;
        }
        StringBuilder append = new StringBuilder("   SELECT ").append(new TypedDispatcher(new String[]{getTableName2()})).append("     FROM ").append(getTable(1)).append(DatabaseTable.NEWLINE);
        WhereClause whereClause = new WhereClause(0);
        // uuid is non-null after both branches above, so the lowered copy feeds the lookup; str is
        // reused to hold it.
        if (uuid != null) {
            str = uuid.toLowerCase(Locale.ROOT);
        } else {
            str = null;
        }
        whereClause.addStringEquals(DatabaseTable.lower("shr_uuid"), str);
        Cursor rawQuery = sQLiteDatabase.rawQuery(append.append(whereClause).toString(), null);
        Long l2;
        try {
            l2 = rawQuery.moveToFirst() ? CursorReader.getLongOrNull(rawQuery, rawQuery.getColumnIndex(getTableName2())) : null;
        } catch (Throwable th) {
            if (rawQuery != null) {
                try {
                    rawQuery.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        rawQuery.close();
        TypedDispatcher typedDispatcher = new TypedDispatcher();
        addColumns(typedDispatcher);
        CheckBoxList checkBoxList = (CheckBoxList) typedDispatcher.payload;
        String str5 = uuid;
        // An empty string passed as str is stored as a fresh random UUID, while the lookup above
        // used the empty value.
        if (TextUtils.isEmpty(uuid)) {
            str5 = UUID.randomUUID().toString();
        }
        // All seven writable shr_ columns are bound, with the found key or null as the row key.
        return insertOrUpdate(sQLiteDatabase, l2, null, typedDispatcher, DatabaseTable.bindArg(checkBoxList, "shr_uuid", str5), DatabaseTable.bindArg(checkBoxList, "shr_timestamp", l), DatabaseTable.bindArg(checkBoxList, "shr_type", Integer.valueOf(i)), DatabaseTable.bindArg(checkBoxList, "shr_partner", str2), DatabaseTable.bindArg(checkBoxList, "shr_json", str3), DatabaseTable.bindArg(checkBoxList, "shr_result_type", Integer.valueOf(i2)), DatabaseTable.bindArg(checkBoxList, "shr_result_message", str4));
    }
}
