/*
 * Builds the SQL for pattern rows. getSuffix joins each pattern to its artist, to its text in the
 * app language, to its picture, and to that picture's full and thumbnail file locations.
 * createSelectStatement uses those joins to load one pattern by key. buildSearchQuery filters the
 * same joins by name and description with LIKE terms and sorts the results by localized name. The
 * remaining overrides name the picture placement columns and hand this table to AppHelpers for
 * column sets, bind arguments and row copies.
 */
package app.catalog.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import appbar.TypedDispatcher;
import de.mitalio.conligata.R;
import app.parcel.AppHelpers;
import app.sqlite.BindArg;
import app.sqlite.CompoundClause;
import app.sqlite.ConditionBuilder;
import app.sqlite.DatabaseTable;
import app.sqlite.JoinClause;
import app.sqlite.SortClause;
import app.sqlite.WhereClause;

public final class PatternTable extends LoggedQueryTable implements TableDefinition {
    public PatternTable(Context context) {
        super(context);
    }

    @Override
    public String getTable(int version) {
        return "patterns";
    }

    @Override
    public String getPrefix() {
        return "pat";
    }


    @Override
    public String getSuffix() {
        // Joins are added in order, and pictures must come before the two file_locations joins
        // that refer to its keys.
        final StringBuilder builder = new StringBuilder("");

        JoinClause artistJoinClause = new JoinClause(1, "artists", null);
        artistJoinClause.addQuotedStringEquals("FK_pat_art", "PK_art", false);
        builder.append(artistJoinClause.toString());

        // Only text rows whose ptx_language equals the app's language resource are matched;
        // addExtraColumns fills in defaults where no such row is found.
        JoinClause textJoinClause = new JoinClause(2, "pat_texts", null);
        textJoinClause.addQuotedStringEquals("FK_ptx_pat", "PK_pat", false);
        textJoinClause.addStringEquals("ptx_language", context.getString(R.string.mdt_language));
        builder.append(textJoinClause.toString());

        JoinClause pictureJoinClause = new JoinClause(2, "pictures", null);
        pictureJoinClause.addQuotedStringEquals("FK_pat_pic", "PK_pic", false);
        builder.append(pictureJoinClause.toString());

        // The sr alias holds the picture's own file location and ch holds its thumbnail, so both
        // flc_location columns can appear in one result.
        JoinClause fileJoinInnerJoinClause = new JoinClause(2, "file_locations", "sr");
        fileJoinInnerJoinClause.addQuotedStringEquals("FK_pic_flc", DatabaseTable.qualify("sr", "PK_flc"), false);

        // The sr join's text goes to the helper rather than being appended here; the helper
        // returns the ch join.
        JoinClause fileJoinInnerJoinClause2 = AppHelpers.appendAndCreateHelper(builder, fileJoinInnerJoinClause.toString(), 2, "file_locations", "ch");
        fileJoinInnerJoinClause2.addQuotedStringEquals("FK_pic_thumbnail_flc", DatabaseTable.qualify("ch", "PK_flc"), false);
        // The last join is appended by hand, because no later helper call receives its text.
        builder.append(fileJoinInnerJoinClause2.toString());

        return builder.toString();
    }

    /**
     * These are the pattern row's own columns: its foreign keys, uuid, read-only flag and picture
     * placement, cut, rotation and flip values.
     */
    @Override
    public void addColumns(TypedDispatcher columnList) {
        columnList.
                addNonBlank(
                        "FK_pat_pic",
                        "FK_pat_art",
                        "FK_pat_ptg",
                        "pat_uuid",
                        "pat_is_read_only",
                        "pat_pic_position",
                        "pat_pic_width",
                        "pat_pic_width_unit",
                        "pat_pic_border",
                        "pat_pic_border_unit",
                        "pat_pic_cut_x0",
                        "pat_pic_cut_y0",
                        "pat_pic_cut_x1",
                        "pat_pic_cut_y1",
                        "pat_pic_rotation_angle",
                        "pat_pic_flip");
    }

    @Override
    public void addExtraColumns(TypedDispatcher columnList) {
        // Each text column is wrapped in ifNull and aliased back to its own name, so a pattern
        // with no text in the app language still yields the resource language and empty name and
        // description strings.
        columnList.
                addNonBlank(
                        "art_is_self",
                        "art_brand",
                        "art_email",
                        "art_mobile_number",
                        "art_phone_number",
                        "art_legal_notice",
                        "art_masthead",
                        "PK_ptx",
                        DatabaseTable.alias(DatabaseTable.ifNull(
                                "ptx_language", context.getString(R.string.mdt_language), true), "ptx_language"),
                        DatabaseTable.alias(DatabaseTable.ifNull(
                                "ptx_name", "", true), "ptx_name"),
                        DatabaseTable.alias(DatabaseTable.ifNull(
                                "ptx_description", "", true), "ptx_description"));
    }


    /**
     * Loads a single pattern by matching PK_pat to patternId, with no sort clause. Unlike
     * addExtraColumns, this query reads ptx_name and ptx_description without ifNull defaults.
     */
    public String createSelectStatement(Long patternId) {
        String queryWithTextName;
        TypedDispatcher columnList = new TypedDispatcher(new String[]{
                "FK_pat_pic",
                "FK_pat_art",
                "pat_uuid",
                "pat_pic_position",
                "pat_pic_width",
                "pat_pic_width_unit",
                "pat_pic_border",
                "pat_pic_border_unit",
                "pat_is_read_only",
                "pat_pic_cut_x0",
                "pat_pic_cut_y0",
                "pat_pic_cut_x1",
                "pat_pic_cut_y1",
                "pat_pic_rotation_angle",
                "pat_pic_flip",

                "art_is_self",
                "PK_ptx",
                "ptx_name",
                "ptx_description",

                "pic_uuid",
                "pic_file_name",
                DatabaseTable.alias(DatabaseTable.qualify("sr", "flc_location"), "flc_picture"),
                DatabaseTable.alias(DatabaseTable.qualify("ch", "flc_location"), "flc_picture_thumbnail")});
        // The suffix provides the artist, text, picture and file-location tables that the column
        // list refers to.
        String suffix = getSuffix();
        WhereClause whereClause = new WhereClause(0);
        whereClause.addNullableLongEquals(patternId, "PK_pat");
        queryWithTextName = buildSelect(
                columnList,
                suffix,
                whereClause,
                null,
                null);

        return queryWithTextName;
    }


    /**
     * Builds the pattern list query, filtered by the given terms. searchTerms must not be null,
     * because the for-each loop dereferences it.
     */
    public String buildSearchQuery(String[] searchTerms) {
        TypedDispatcher columnList;
        String queryWithTextName;
        WhereClause whereClause = new WhereClause(0);
        {
            // This flag stays false when every term is null or empty, and in that case no text
            // condition is added.
            boolean filterCondition = false;

            // Each term adds one LIKE condition to the name group and one to the description
            // group, so the two groups always hold the same number of conditions.
            final ConditionBuilder textCompoundWhereClause = new CompoundClause(0);
            final ConditionBuilder descriptionCompoundWhereClause = new CompoundClause(0);
            for (String searchTerm : searchTerms) {
                if (!TextUtils.isEmpty(searchTerm)) {
                    // The term is wrapped in % wildcards so that it matches anywhere in the text;
                    // for example, "wool" becomes "%wool%".
                    String term = String.format("%%%s%%", searchTerm);
                    textCompoundWhereClause.addLike("ptx_name", term);
                    descriptionCompoundWhereClause.addLike("ptx_description", term);
                    filterCondition = true;
                }
            }
            // Both groups are nested in one clause and added only when at least one term was used,
            // so an empty search does not add an empty condition to whereClause.
            if (filterCondition) {
                ConditionBuilder compoundWhereClause = new CompoundClause(1);
                compoundWhereClause.add(textCompoundWhereClause);
                compoundWhereClause.add(descriptionCompoundWhereClause);
                whereClause.add(compoundWhereClause);
            }
        }

        {
            // Only the fields that a list entry shows are selected: the key, name, uuid, picture
            // cut and orientation values, the artist brand and the two file locations.
            columnList = new TypedDispatcher(new String[]{
                    "PK_pat",
                    "PK_ptx",
                    "ptx_name",
                    "pat_uuid",
                    "FK_pat_pic",
                    "pat_pic_cut_x0",
                    "pat_pic_cut_y0",
                    "pat_pic_cut_x1",
                    "pat_pic_cut_y1",
                    "pat_pic_rotation_angle",
                    "pat_pic_flip",

                    "art_brand",

                    "pic_uuid",
                    "pic_file_name",
                    DatabaseTable.alias(DatabaseTable.qualify("sr", "flc_location"), "flc_picture"),
                    DatabaseTable.alias(DatabaseTable.qualify("ch", "flc_location"), "flc_picture_thumbnail")});
            // Rows are sorted by name under the localized collation, then by pattern change time,
            // text change time and PK_pat, which break ties between equal names.
            queryWithTextName = buildSelect(
                    columnList,
                    getSuffix(),
                    whereClause,
                    null,
                    new SortClause(new String[]{
                            "ptx_name" + DatabaseTable.collateLocalized(),
                            "pat_changed_at" + DatabaseTable.descIf(false),
                            "ptx_changed_at" + DatabaseTable.descIf(false),
                            "PK_pat" + DatabaseTable.descIf(false)
                    })
            );
        }
        return queryWithTextName;
    }

    @Override
    public String getTableName2() {
        return "PK_pat";
    }

    /**
     * Copying is left to AppHelpers, with this table supplying the column names.
     */
    @Override
    public void copyRows(long id, SQLiteDatabase database, DatabaseTable table) {
        AppHelpers.insertRecord(this, table, database, id);
    }

    @Override
    public String getRotationAngleColumn() {
        return "pat_pic_rotation_angle";
    }

    @Override
    public String getCutX0Column() {
        return "pat_pic_cut_x0";
    }

    /**
     * AppHelpers derives the bind arguments from this table's definition and the given column
     * list.
     */
    @Override
    public BindArg[] createBindArgs(TypedDispatcher columnList) {
        return AppHelpers.buildColumnDefs(this, columnList);
    }

    @Override
    public String getCutX1Column() {
        return "pat_pic_cut_x1";
    }

    @Override
    public String getFlipColumn() {
        return "pat_pic_flip";
    }

    @Override
    public String getCutY1Column() {
        return "pat_pic_cut_y1";
    }

    @Override
    public String getCutY0Column() {
        return "pat_pic_cut_y0";
    }

    /**
     * The column set is built by AppHelpers from this table's definition.
     */
    @Override
    public TypedDispatcher createColumnList() {
        return AppHelpers.createColumnSet(this);
    }
}
