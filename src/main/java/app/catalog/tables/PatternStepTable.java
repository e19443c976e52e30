/*
 * Builds the SQL for pattern-step rows. getSuffix joins each step to its pattern, to the pattern's
 * and the step's texts in the app language, to its picture with two file locations, and to its
 * chart with one thumbnail location; the column lists pick fields from those joins.
 * createSelectStatement puts these parts together into one ordered query for a pattern's steps.
 * The PatternStepSpec and TableDefinition overrides name columns and hand this table to
 * AppHelpers, which builds the key, sort-position, copy and delete statements.
 */
package app.catalog.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import appbar.TypedDispatcher;
import app.camera.ColumnFormatter;
import de.mitalio.conligata.R;
import app.parcel.AppHelpers;
import app.sqlite.BindArg;
import app.sqlite.DatabaseTable;
import app.sqlite.JoinClause;
import app.sqlite.SortClause;
import app.sqlite.WhereClause;

public final class PatternStepTable extends LoggedQueryTable implements PatternStepSpec, TableDefinition {

    public PatternStepTable(Context context) {
        super(context);
    }

    @Override
    public String getTable(int version) {
        return "pat_steps";
    }

    @Override
    public String getPrefix() {
        return "pts";
    }

    @Override
    public String getSuffix() {
        // Join texts are added in order, and later joins refer to tables joined before them
        // (pictures before its file locations), so the order of the appends matters.
        final StringBuilder builder = new StringBuilder("");

        JoinClause patternJoinClause = new JoinClause(1, "patterns", null);
        patternJoinClause.addQuotedStringEquals("FK_pts_pat", "PK_pat", false);
        builder.append(patternJoinClause.toString());

        // Texts are joined through the step's own FK_pts_pat instead of through patterns, and the
        // match is limited to the language string from the app resources.
        JoinClause textJoinClause = new JoinClause(2, "pat_texts", null);
        textJoinClause.addQuotedStringEquals("FK_pts_pat", "FK_ptx_pat", false);
        textJoinClause.addStringEquals("ptx_language", context.getString(R.string.mdt_language));
        builder.append(textJoinClause.toString());

        JoinClause stepTextJoinClause = new JoinClause(2, "pat_step_texts", null);
        stepTextJoinClause.addQuotedStringEquals("FK_pst_pts", "PK_pts", false);
        stepTextJoinClause.addStringEquals("pst_language", context.getString(R.string.mdt_language));
        builder.append(stepTextJoinClause.toString());

        JoinClause pictureJoinClause = new JoinClause(2, "pictures", null);
        pictureJoinClause.addQuotedStringEquals("FK_pts_pic", "PK_pic", false);
        builder.append(pictureJoinClause.toString());

        // file_locations is joined three times, under the aliases sr, ch and cht, so that each
        // flc_location can be told apart and renamed in addPictureColumns.
        JoinClause fileJoinInnerJoinClause = new JoinClause(2, "file_locations", "sr");
        fileJoinInnerJoinClause.addQuotedStringEquals("FK_pic_flc", DatabaseTable.qualify("sr", "PK_flc"), false);

        // The sr join's text is handed to this helper rather than appended here; the helper
        // returns the next join, which is for the picture's thumbnail location.
        JoinClause fileJoinInnerJoinClause2 = AppHelpers.appendAndCreateHelper(builder, fileJoinInnerJoinClause.toString(), 2, "file_locations", "ch");
        fileJoinInnerJoinClause2.addQuotedStringEquals("FK_pic_thumbnail_flc", DatabaseTable.qualify("ch", "PK_flc"), false);

        // The ch join's text is handed over in the same way, and the returned clause becomes the
        // chart join.
        JoinClause chartJoinClause = AppHelpers.appendAndCreateHelper(builder, fileJoinInnerJoinClause2.toString(), 2, "charts", null);
        chartJoinClause.addQuotedStringEquals("FK_pts_cht", "PK_cht", false);
        builder.append(chartJoinClause.toString());

        // Only the chart's thumbnail location is joined; no other chart file location appears in
        // this query.
        JoinClause chartThumbJoinClause = new JoinClause(2, "file_locations", "cht");
        chartThumbJoinClause.addQuotedStringEquals("FK_cht_thumbnail_flc", DatabaseTable.qualify("cht", "PK_flc"), false);
        builder.append(chartThumbJoinClause.toString());

        return builder.toString();
    }

    /**
     * These are the step row's own columns: its three foreign keys, pts_pattern_repetitions, and
     * the placement columns it shares with createSelectStatement.
     */
    @Override
    public void addColumns(TypedDispatcher columnList) {
        columnList
                .addNonBlank(
                        "FK_pts_pat",
                        "FK_pts_cht",
                        "FK_pts_pic",
                        "pts_pattern_repetitions");
        addPatternStepPlacementColumns(columnList);
    }

    /**
     * These columns come from joined tables, so they resolve only in queries that include
     * getSuffix's joins.
     */
    @Override
    public void addExtraColumns(TypedDispatcher columnList) {
        addPictureColumns(columnList);
        columnList.addNonBlank(
                "pat_is_read_only",

                "ptx_name",
                "PK_pst"
        );
    }

    /**
     * The aliases rename the three joined flc_location columns to flc_picture,
     * flc_picture_thumbnail and flc_chart_thumbnail, so result readers can tell them apart.
     */
    public static void addPictureColumns(TypedDispatcher columnList) {
        columnList.addNonBlank(
                "pst_name",
                "pst_description",
                "pic_uuid",
                "pic_file_name",
                "cht_uuid",
                DatabaseTable.alias(DatabaseTable.qualify("sr", "flc_location"), "flc_picture"),
                DatabaseTable.alias(DatabaseTable.qualify("ch", "flc_location"), "flc_picture_thumbnail"),
                DatabaseTable.alias(DatabaseTable.qualify("cht", "flc_location"), "flc_chart_thumbnail")
        );
    }

    /**
     * The cut, rotation and flip names here are the same strings that the getCut*,
     * getRotationAngleColumn and getFlipColumn overrides return, so a rename must change both
     * places.
     */
    public static void addPatternStepPlacementColumns(TypedDispatcher dispatcher) {
        dispatcher.
                addNonBlank(
                        "pts_is_visible",
                        "pts_sort_id",
                        "pts_guid",
                        "pts_pic_position",
                        "pts_pic_width",
                        "pts_pic_width_unit",
                        "pts_pic_border",
                        "pts_pic_border_unit",
                        "pts_cht_position",
                        "pts_cht_width",
                        "pts_cht_width_unit",
                        "pts_cht_border",
                        "pts_cht_border_unit",
                        "pts_pic_cut_x0",
                        "pts_pic_cut_y0",
                        "pts_pic_cut_x1",
                        "pts_pic_cut_y1",
                        "pts_pic_rotation_angle",
                        "pts_pic_flip");
    }

    /**
     * Selects the steps of one pattern by matching FK_pts_pat to patternId. Rows are ordered by
     * pts_sort_id, then by name and description, then by pts_changed_at, with PK_pts as the final
     * tie-breaker.
     */
    public String createSelectStatement(Long patternId) {
        TypedDispatcher columnList = new TypedDispatcher(new String[]{
                "PK_pts",
                "PK_cht"});
        addPatternStepPlacementColumns(columnList);
        addPictureColumns(columnList);
        // The localized collation is added only to the name and description sort keys; sort ids,
        // timestamps and keys keep their plain ordering.
        String collation = DatabaseTable.collateLocalized();
        String suffix = getSuffix();
        WhereClause whereClause = new WhereClause(0);
        whereClause.addNullableLongEquals(patternId, "FK_pts_pat");
        String queryWithTextName = buildSelect(
                columnList,
                suffix,
                whereClause,
                null,
                new SortClause(new String[]{
                        "pts_sort_id",
                        ColumnFormatter.format("pst_name", collation),
                        ColumnFormatter.format("pst_description", collation),
                        "pts_changed_at",
                        "PK_pts"
                })
        );
        return queryWithTextName;
    }

    @Override
    public String getTableName2() {
        return "PK_pts";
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
        return "pts_pic_rotation_angle";
    }

    /**
     * AppHelpers builds the uuid-based statement from this table's getters, so the column names
     * they return shape the SQL.
     */
    @Override
    public String buildWhereClause(String uuid) {
        return AppHelpers.buildMaxIdQuery(this, uuid);
    }

    @Override
    public String getCutX0Column() {
        return "pts_pic_cut_x0";
    }

    /**
     * getPatternForeignKey and getForeignKeyName both return FK_pts_pat, so renaming the column
     * means changing both.
     */
    @Override
    public String getPatternForeignKey() {
        return "FK_pts_pat";
    }

    /**
     * The pattern id, sort position and guid are passed unchanged to the AppHelpers sort query
     * builder.
     */
    @Override
    public String buildRelatedQuery(Long patternId, int sortId, String guid) {
        return AppHelpers.buildMaxSortQuery(this, patternId, sortId, guid);
    }

    @Override
    public String getGuidColumn() {
        return "pts_guid";
    }

    @Override
    public BindArg[] createBindArgs(TypedDispatcher columnList) {
        return AppHelpers.buildColumnDefs(this, columnList);
    }

    /**
     * Deletion goes to the AppHelpers position helper, which is given this table, the database and
     * docId.
     */
    @Override
    public void deleteRows(long docId, SQLiteDatabase db) {
        AppHelpers.decrementPositions(this, db, docId);
    }

    @Override
    public String getCutX1Column() {
        return "pts_pic_cut_x1";
    }

    @Override
    public String getSortIdColumn() {
        return "pts_sort_id";
    }

    @Override
    public String getFlipColumn() {
        return "pts_pic_flip";
    }

    /**
     * The id and uuid are passed unchanged to the AppHelpers insert-position builder.
     */
    @Override
    public String buildUpdateSql(Long id, String uuid) {
        return AppHelpers.buildInsertPositionQuery(this, id, uuid);
    }

    @Override
    public String getForeignKeyName() {
        return "FK_pts_pat";
    }

    @Override
    public String getCutY1Column() {
        return "pts_pic_cut_y1";
    }

    @Override
    public String getCutY0Column() {
        return "pts_pic_cut_y0";
    }

    /**
     * The column set is built by AppHelpers from this table's definition.
     */
    @Override
    public TypedDispatcher createColumnList() {
        return AppHelpers.createColumnSet(this);
    }
}
