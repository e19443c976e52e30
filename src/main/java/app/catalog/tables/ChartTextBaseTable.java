/*
 * Base for the legend text tables. buildDeleteSql and buildLegendValues both cast this to
 * ChartPositionTextTable, so any other subclass gets a ClassCastException from them.
 * buildDeleteSql builds SQL that deletes rows whose primary key is returned by a sub-select, which
 * left-joins the table to view_legends and tests txt_id with DatabaseTable.IS_NULL.
 * buildLegendValues binds the six shared values in column order, and the PatternStepSpec sort
 * queries are handed to AppHelpers.
 */
package app.catalog.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.internal.auth.h1_2;

import app.camera.ColumnFormatter;
import app.chart.editor.CheckBoxList;
import app.parcel.AppHelpers;
import app.sqlite.DatabaseTable;
import appbar.TypedDispatcher;

public abstract class ChartTextBaseTable extends LoggedQueryTable implements PatternStepSpec {
    public final String buildDeleteSql() {
        ChartPositionTextTable textTable = (ChartPositionTextTable) this;
        String table = textTable.getTable(1);
        String tableNameColumn = textTable.getTableName2();
        StringBuilder delSql = new StringBuilder("   DELETE");
        String newline = DatabaseTable.NEWLINE;
        // For type 0 the text so far reads DELETE FROM cht_pos_type_texts WHERE PK_cpx IN ( SELECT
        // PK_cpx FROM cht_pos_type_texts, and the join follows below.
        ColumnFormatter.appendAll(delSql, newline, "     FROM ", table, newline);
        ColumnFormatter.appendAll(delSql, "    WHERE ", tableNameColumn, " IN (   SELECT ", tableNameColumn);
        ColumnFormatter.appendAll(delSql, newline, "     FROM ", table, newline);
        delSql.append("LEFT JOIN view_legends ON ");
        delSql.append(tableNameColumn);
        // The join matches on this table's key and on token equal to the prefix, 'cpx' or 'cyx',
        // so legend rows that belong to the other text table do not match.
        delSql.append(" = txt_id AND token = ");
        delSql.append(String.format("'%s'", getPrefix()));
        delSql.append(newline);
        delSql.append("    WHERE txt_id");
        // The txt_id test and the closing parenthesis of the sub-select are passed with the
        // builder to h1_2.x, and its result is the returned SQL.
        return h1_2.x(delSql, DatabaseTable.IS_NULL, ")");
    }

    public final CheckBoxList buildLegendValues(TypedDispatcher extra, Long chartId, boolean visible, int position, String language, String name, String desc) {
        // Values are bound in the order addColumns lists the shared columns, each name chosen for
        // the type. extra must already hold that column list.
        CheckBoxList values = new CheckBoxList(1);
        CheckBoxList vector = (CheckBoxList) extra.payload;
        ChartPositionTextTable textTable = (ChartPositionTextTable) this;
        int kind = textTable.type;
        String fkChartColumn;
        switch (kind) {
            case 0:
                fkChartColumn = "FK_cpx_cht";
                break;
            default:
                fkChartColumn = "FK_cyx_cht";
                break;
        }
        values.add(DatabaseTable.bindArg(vector, fkChartColumn, chartId));
        String str;
        switch (kind) {
            case 0:
                str = "cpx_is_visible";
                break;
            default:
                str = "cyx_is_visible";
                break;
        }
        values.add(DatabaseTable.bindArg(vector, str, visible));
        values.add(DatabaseTable.bindArg(vector, textTable.getSortIdColumn(), position));
        values.add(DatabaseTable.bindArg(vector, textTable.getPatternForeignKey(), language));
        String str2;
        switch (kind) {
            case 0:
                str2 = "cpx_name";
                break;
            default:
                str2 = "cyx_name";
                break;
        }
        values.add(DatabaseTable.bindArg(vector, str2, name));
        String str3;
        switch (kind) {
            case 0:
                str3 = "cpx_description";
                break;
            default:
                str3 = "cyx_description";
                break;
        }
        values.add(DatabaseTable.bindArg(vector, str3, desc));
        // A list is returned rather than an array, so callers such as buildInsertValues can add
        // further values.
        return values;
    }

    /**
     * These four overrides hand the sort-position work of PatternStepSpec to AppHelpers with this
     * table.
     */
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

    public ChartTextBaseTable(Context context) {
        super(context);
    }
}
