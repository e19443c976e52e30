/*
 * Maps the cht_texts table, whose rows are texts attached to a chart, each with a language, a sort
 * position and layout values for position, width and border. It lists the writable columns, builds
 * bind values in that same order, builds the ordered SELECT for one chart, and inserts or updates
 * a row from a ChartTextContainer. The sort-position queries that PatternStepSpec requires are
 * handed to AppHelpers together with this table.
 */
package app.catalog.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.mitalio.conligata.R;
import de.mitalio.conligatalib.container.texts.ChartTextContainer;

import java.util.UUID;

import app.ads2.CommonUtilsKt;
import app.camera.ColumnFormatter;
import app.chart.editor.CheckBoxList;
import app.parcel.AppHelpers;
import app.sqlite.BindArg;
import app.sqlite.DatabaseTable;
import app.sqlite.SortClause;
import app.sqlite.ValueCondition;
import app.sqlite.WhereClause;
import appbar.TypedDispatcher;

public final class ChartContextTable extends LoggedQueryTable implements PatternStepSpec {
    @Override
    public final String getTable(int purpose) {
        return "cht_texts";
    }

    public ChartContextTable(Context context) {
        super(context);
    }

    @Override
    public final void addColumns(TypedDispatcher values) {
        // buildContextValues and insertContext bind their values in this order, so a column that
        // is added or moved here must be matched in both.
        values.addNonBlank("FK_ctx_cht", "ctx_is_visible", "ctx_sort_id", "ctx_language", "ctx_name", "ctx_description", "ctx_cht_position", "ctx_cht_width", "ctx_cht_width_unit", "ctx_cht_border", "ctx_cht_border_unit");
    }

    /**
     * extra must already hold the column list from addColumns, because each bindArg is given
     * extra's payload to place its column. The array comes back in that same column order.
     */
    public static BindArg[] buildContextValues(TypedDispatcher extra, Long chartId, boolean isVisible, int sortId, String language, String name, String description, int chtPosition, int width, String widthUnit, int border, String borderUnit) {
        CheckBoxList values = (CheckBoxList) extra.payload;
        return new BindArg[]{DatabaseTable.bindArg(values, "FK_ctx_cht", chartId), DatabaseTable.bindArg(values, "ctx_is_visible", isVisible), DatabaseTable.bindArg(values, "ctx_sort_id", sortId), DatabaseTable.bindArg(values, "ctx_language", language), DatabaseTable.bindArg(values, "ctx_name", name), DatabaseTable.bindArg(values, "ctx_description", description), DatabaseTable.bindArg(values, "ctx_cht_position", chtPosition), DatabaseTable.bindArg(values, "ctx_cht_width", width), DatabaseTable.bindArg(values, "ctx_cht_width_unit", widthUnit), DatabaseTable.bindArg(values, "ctx_cht_border", border), DatabaseTable.bindArg(values, "ctx_cht_border_unit", borderUnit)};
    }

    @Override
    public final String getTableName2() {
        return "PK_ctx";
    }

    @Override
    public final String getPrefix() {
        return "ctx";
    }

    @Override
    public final String getPatternForeignKey() {
        return "ctx_language";
    }

    /**
     * When includeAll is false, the rows are also narrowed by a ValueCondition on ctx_sort_id and
     * by the given language. When it is true, every text of the chart is returned.
     */
    public final String buildSelectContexts(Long chartFk, boolean includeAll, String language) {
        WhereClause where = new WhereClause(0);
        where.addNullableLongEquals(chartFk, "FK_ctx_cht");
        if (!includeAll) {
            ValueCondition sortCondition = new ValueCondition(1, 2, "ctx_sort_id");
            where.add(sortCondition);
            where.addStringEquals("ctx_language", language);
        }
        String collate = DatabaseTable.collateLocalized();
        String[] selectColumns = {"PK_ctx", "ctx_changed_at", "ctx_uuid", "ctx_language", "ctx_is_visible", "ctx_sort_id", "ctx_name", "ctx_description", "ctx_cht_position", "ctx_cht_width", "ctx_cht_width_unit", "ctx_cht_border", "ctx_cht_border_unit"};
        TypedDispatcher selectExtra = new TypedDispatcher(selectColumns);
        // Name and description sort with the localized collation. Sorting ends with ctx_changed_at
        // and the primary key, so rows with equal sort id, name and description still come back in
        // a fixed order.
        return select(selectExtra, where, null,
                new SortClause(new String[]{"ctx_sort_id", ColumnFormatter.concat("ctx_name", collate), ColumnFormatter.concat("ctx_description", collate),
                "ctx_changed_at", "PK_ctx"}));
    }

    @Override
    public final String buildRelatedQuery(Long pkValue, int position, String language) {
        return AppHelpers.buildMaxSortQuery(this, pkValue, position, language);
    }

    @Override
    public final void deleteRows(long deletedId, SQLiteDatabase db) {
        AppHelpers.decrementPositions(this, db, deletedId);
    }

    @Override
    public final String buildWhereClause(String language) {
        return AppHelpers.buildMaxIdQuery(this, language);
    }

    @Override
    public final String buildUpdateSql(Long pkValue, String language) {
        return AppHelpers.buildInsertPositionQuery(this, pkValue, language);
    }

    /**
     * Missing values in text are filled in: a random UUID, the language from the mdt_language
     * string resource, sort id 0, the current time, visibility false and an empty name. The
     * description is bound as it is, null included.
     */
    public final Long insertContext(SQLiteDatabase db, Long chartId, ChartTextContainer text, int chtPosition, int width, String widthUnit, int border, String borderUnit) {
        String guid = text.getUuid();
        String str = UUID.randomUUID().toString();
        if (guid != null) {
            str = guid;
        }
        String language = text.getLanguage();
        String str2 = context.getString(R.string.mdt_language);
        if (language != null) {
            str2 = language;
        }
        int sortId = CommonUtilsKt.intOrDefault(text.getSortId(), 0);
        // The id of an existing row is looked up by AppHelpers from the UUID and from the chart,
        // sort id and language. That id is passed to insertOrUpdate as the row to write.
        Long existingId = AppHelpers.querySortOrDefault(this, db, chartId, sortId, str2, AppHelpers.queryDbIdLong(this, db, str));
        // ctx_uuid and ctx_changed_at come first, and addColumns then adds the shared columns.
        // These two are written here but not by buildContextValues.
        TypedDispatcher insertExtra = new TypedDispatcher(new String[]{"ctx_uuid", "ctx_changed_at"});
        addColumns(insertExtra);
        // Timestamps are stored in whole seconds; integer division drops the fraction, so 5,500
        // milliseconds becomes 5.
        long changedAt = CommonUtilsKt.longOrDefault(text.getChangedAt(), System.currentTimeMillis() / 1000L);
        // The visible column takes the container's exporting flag.
        boolean isExporting = CommonUtilsKt.booleanOrDefault(text.isExporting(), false);
        String name = text.getName();
        String safeName = name == null ? "" : name;
        String description = text.getDescription();
        CheckBoxList values = (CheckBoxList) insertExtra.payload;
        Long result = insertOrUpdate(db, existingId, null, insertExtra, DatabaseTable.bindArg(values, "FK_ctx_cht", chartId), DatabaseTable.bindArg(values, "ctx_uuid", str),
                DatabaseTable.bindArg(values, "ctx_changed_at", changedAt), DatabaseTable.bindArg(values, "ctx_is_visible", isExporting), DatabaseTable.bindArg(values, "ctx_sort_id", sortId),
                DatabaseTable.bindArg(values, "ctx_language", str2), DatabaseTable.bindArg(values, "ctx_name", safeName),
                DatabaseTable.bindArg(values, "ctx_description", description), DatabaseTable.bindArg(values, "ctx_cht_position", chtPosition),
                DatabaseTable.bindArg(values, "ctx_cht_width", width), DatabaseTable.bindArg(values, "ctx_cht_width_unit", widthUnit),
                DatabaseTable.bindArg(values, "ctx_cht_border", border), DatabaseTable.bindArg(values, "ctx_cht_border_unit", borderUnit));
        return result;
    }

    @Override
    public final String getGuidColumn() {
        return "ctx_uuid";
    }

    @Override
    public final String getSortIdColumn() {
        return "ctx_sort_id";
    }

    @Override
    public final String getForeignKeyName() {
        return "FK_ctx_cht";
    }
}
