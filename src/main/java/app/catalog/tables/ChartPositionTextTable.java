/*
 * Maps the two legend text tables of a chart: type 0 uses cht_pos_type_texts with cpx columns, and
 * any other type uses cht_prp_type_texts with cyx columns. Both share six columns for chart key,
 * visibility, sort id, language, name and description, and type 0 adds a position type key and a
 * background. buildInsertValues binds values in the order addColumns lists them, reusing
 * buildLegendValues for the shared six. The two static builders return SELECT text over
 * view_legends: one for a chart's legend rows and one for distinct name and description pairs.
 */
package app.catalog.tables;

import android.content.Context;
import android.text.TextUtils;

import app.camera.ColumnFormatter;
import app.chart.editor.CheckBoxList;
import app.sqlite.BindArg;
import app.sqlite.CompoundClause;
import app.sqlite.DatabaseTable;
import app.sqlite.SortClause;
import app.sqlite.ValueCondition;
import app.sqlite.WhereClause;
import appbar.TypedDispatcher;

public final class ChartPositionTextTable extends ChartTextBaseTable {
    /**
     * Set at construction; it selects the table, the prefix and every column name.
     */
    public final int type;

    @Override
    public final String getTable(int purpose) {
        int kind = this.type;
        switch (kind) {
            case 0:
                return "cht_pos_type_texts";
            default:
                return "cht_prp_type_texts";
        }
    }

    public ChartPositionTextTable(Context context, int kind) {
        super(context);
        this.type = kind;
    }

    @Override
    public final void addColumns(TypedDispatcher values) {
        // The cpx names are the starting values, and the branches below switch them to cyx names
        // for other types.
        String str3 = "cpx_description";
        String str = "cpx_is_visible";
        String fkChartColumn = "FK_cpx_cht";
        int kind = this.type;
        switch (kind) {
            // Inside this branch the type is 0, so each inner switch keeps the cpx name.
            case 0:
                switch (kind) {
                    case 0:
                        break;
                    default:
                        fkChartColumn = "FK_cyx_cht";
                        break;
                }
                switch (kind) {
                    case 0:
                        break;
                    default:
                        str = "cyx_is_visible";
                        break;
                }
                String sortIdColumn = getSortIdColumn();
                String patternForeignKey = getPatternForeignKey();
                String nameColumn;
                switch (kind) {
                    case 0:
                        nameColumn = "cpx_name";
                        break;
                    default:
                        nameColumn = "cyx_name";
                        break;
                }
                switch (kind) {
                    case 0:
                        break;
                    default:
                        str3 = "cyx_description";
                        break;
                }
                // The order matters. buildLegendValues binds the six shared values in this order,
                // and buildInsertValues appends FK_cpx_ptp and then cpx_background after them.
                values.addNonBlank(fkChartColumn, str, sortIdColumn, patternForeignKey, nameColumn, str3);
                values.addNonBlank("FK_cpx_ptp");
                values.addNonBlank("cpx_background");
                return;
            // Other types have only the six shared columns.
            default:
                String str4;
                switch (kind) {
                    case 0:
                        str4 = "FK_cpx_cht";
                        break;
                    default:
                        str4 = "FK_cyx_cht";
                        break;
                }
                String str2;
                switch (kind) {
                    case 0:
                        str2 = "cpx_is_visible";
                        break;
                    default:
                        str2 = "cyx_is_visible";
                        break;
                }
                String sortIdColumn2 = getSortIdColumn();
                String patternForeignKey2 = getPatternForeignKey();
                String nameColumn2;
                switch (kind) {
                    case 0:
                        nameColumn2 = "cpx_name";
                        break;
                    default:
                        nameColumn2 = "cyx_name";
                        break;
                }
                String descriptionColumn2;
                switch (kind) {
                    case 0:
                        descriptionColumn2 = "cpx_description";
                        break;
                    default:
                        descriptionColumn2 = "cyx_description";
                        break;
                }
                values.addNonBlank(str4, str2, sortIdColumn2, patternForeignKey2, nameColumn2, descriptionColumn2);
                return;
        }
    }

    @Override
    public final String getTableName2() {
        int kind = this.type;
        switch (kind) {
            case 0:
                return "PK_cpx";
            default:
                return "PK_cyx";
        }
    }

    @Override
    public final String getPrefix() {
        int kind = this.type;
        switch (kind) {
            case 0:
                return "cpx";
            default:
                return "cyx";
        }
    }

    @Override
    public final String getPatternForeignKey() {
        int kind = this.type;
        switch (kind) {
            case 0:
                return "cpx_language";
            default:
                return "cyx_language";
        }
    }

    /**
     * The method is static, so its column names are fixed to view_legends and do not depend on
     * type. The chart id and the language always filter the rows. token is added only when it is
     * non-empty and id only when it is non-null, so null and "" both mean no filter.
     */
    public static String buildSelectLegends(long chartId, String language, String token, Long id) {
        WhereClause legendWhere = new WhereClause(0);
        legendWhere.addLongEquals("PK_cht", chartId);
        // The language test compares the result of DatabaseTable.ifNull on txt_language, not the
        // bare column.
        String localeSelector = DatabaseTable.ifNull("txt_language", language, true);
        legendWhere.addStringEquals(localeSelector, language);
        if (!TextUtils.isEmpty(token)) {
            legendWhere.addStringEquals("token", token);
        }
        if (id != null) {
            legendWhere.addNullableLongEquals(id, "txt_id");
        }
        String collate = DatabaseTable.collateLocalized();
        StringBuilder sql = new StringBuilder("   SELECT ");
        String[] legendCols = {"PK_cht", "ptp_list", "prt_list", "column_list", "txt_id", "token", "txt_is_visible", "txt_sort", "txt_language", "txt_name", "txt_description", "cps_background"};
        TypedDispatcher selectDispatch = new TypedDispatcher(legendCols);
        // Appending the dispatcher writes its string form, the selected column list, into the SQL.
        sql.append(selectDispatch);
        sql.append("     FROM view_legends");
        sql.append(DatabaseTable.NEWLINE);
        sql.append(legendWhere.buildWhere(true));
        String str = ColumnFormatter.concat("txt_name", collate);
        String str2 = ColumnFormatter.concat("txt_description", collate);
        // Rows sort by sort and txt_sort, then by localized name and description, with the
        // grouping columns breaking ties for a stable order.
        SortClause orderClause = new SortClause(new String[]{"sort", "txt_sort", str, str2, "ptp_list", "prt_list", "column_list", "cps_background"});
        sql.append(orderClause);
        return sql.toString();
    }

    /**
     * Collects each distinct combination of grouping columns, name and description in the given
     * language. Two CompoundClause groups are added to the WHERE. One tests the trimmed name and
     * description against the empty literal; the other holds not-equal tests against the name and
     * description passed in.
     */
    public static String buildSelectDistinct(String language, String name, String description) {
        WhereClause baseWhere = new WhereClause(0);
        String localeSelector = DatabaseTable.ifNull("txt_language", language, true);
        // As in buildSelectLegends, the language is matched through DatabaseTable.ifNull on
        // txt_language.
        baseWhere.addStringEquals(localeSelector, language);
        CompoundClause notEmptyNow = new CompoundClause(1);
        // The column is wrapped with DatabaseTable.ifNull and the literal '', then trimmed by SQL
        // TRIM, so both groups compare the same normalized text.
        String trimmedName = String.format("TRIM(%s)", DatabaseTable.ifNull("txt_name", "''", false));
        ValueCondition nameNotEmpty = new ValueCondition(trimmedName, 8, "''", false);
        notEmptyNow.add(nameNotEmpty);
        String trimmedDesc = String.format("TRIM(%s)", DatabaseTable.ifNull("txt_description", "''", false));
        ValueCondition descNotEmpty = new ValueCondition(trimmedDesc, 8, "''", false);
        notEmptyNow.add(descNotEmpty);
        baseWhere.add(notEmptyNow);
        CompoundClause valueChange = new CompoundClause(1);
        String trimmedForValueName = String.format("TRIM(%s)", DatabaseTable.ifNull("txt_name", "''", false));
        // The caller's name and description are compared with the same trimmed expressions, so
        // spaces around the stored text do not count.
        valueChange.addNullableStringNotEquals(trimmedForValueName, name);
        String trimmedForValueDesc = String.format("TRIM(%s)", DatabaseTable.ifNull("txt_description", "''", false));
        valueChange.addNullableStringNotEquals(trimmedForValueDesc, description);
        baseWhere.add(valueChange);
        String collate = DatabaseTable.collateLocalized();
        StringBuilder distinctSql = new StringBuilder("   SELECT DISTINCT ");
        String[] distinctCols = {"ptp_list", "prt_list", "column_list", "cps_background", "txt_name", "txt_description"};
        TypedDispatcher distinctDispatcher = new TypedDispatcher(distinctCols);
        distinctSql.append(distinctDispatcher);
        distinctSql.append("     FROM view_legends");
        distinctSql.append(DatabaseTable.NEWLINE);
        distinctSql.append(baseWhere);
        String str = ColumnFormatter.concat("txt_name", collate);
        String str2 = ColumnFormatter.concat("txt_description", collate);
        // Ordering by localized name and description first lists the texts alphabetically, with
        // the grouping columns breaking ties.
        SortClause sortClause = new SortClause(new String[]{str, str2, "ptp_list", "prt_list", "column_list", "cps_background"});
        distinctSql.append(sortClause);
        String distinctQuery = distinctSql.toString();
        return distinctQuery;
    }

    /**
     * A fresh dispatcher filled by addColumns gives the column positions, so the values line up
     * with a statement built from the same list. The two extra columns are cpx ones, matching the
     * column list of type 0.
     */
    public final BindArg[] buildInsertValues(Long chartId, Long typeId, boolean visible, int sortId, String language, String name, String description, int background) {
        TypedDispatcher texts = new TypedDispatcher();
        addColumns(texts);
        CheckBoxList legendValues = buildLegendValues(texts, chartId, visible, sortId, language, name, description);
        CheckBoxList values = (CheckBoxList) texts.payload;
        legendValues.add(DatabaseTable.bindArg(values, "FK_cpx_ptp", typeId));
        legendValues.add(DatabaseTable.bindArg(values, "cpx_background", background));
        // toLineArray turns the eight collected arguments into the returned array.
        return legendValues.toLineArray();
    }

    /**
     * getGuidColumn, getSortIdColumn and getForeignKeyName pick the cpx or cyx name by type, like
     * the other getters.
     */
    @Override
    public final String getGuidColumn() {
        switch (type) {
            case 0:
                return "cpx_uuid";
            default:
                return "cyx_uuid";
        }
    }

    @Override
    public final String getSortIdColumn() {
        switch (type) {
            case 0:
                return "cpx_sort_id";
            default:
                return "cyx_sort_id";
        }
    }

    @Override
    public final String getForeignKeyName() {
        switch (type) {
            case 0:
                return "FK_cpx_cht";
            default:
                return "FK_cyx_cht";
        }
    }
}
