/*
 * Maps the cht_groups table of chart groups, each identified by a UUID and a default flag.
 * findIdByUuid returns the id for a given UUID, writing the row when needed. findDefaultId uses it
 * with a fixed UUID and flag 1, which gives findIdOrDefault a group to fall back on.
 */
package app.catalog.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.chart.editor.CheckBoxList;
import app.sqlite.ConditionBuilder;
import app.sqlite.DatabaseTable;
import app.sqlite.WhereClause;
import appbar.TypedDispatcher;

public final class ChartGroupTable extends TextRecordTable {
    public static final int KIND_DEFAULT = 0;

    @Override
    public final String getTable(int purpose) {
        return "cht_groups";
    }

    @Override
    public final void addColumns(TypedDispatcher values) {
        values.addNonBlank("cag_uuid", "cag_is_default");
    }

    @Override
    public final Long findDefaultId(SQLiteDatabase db) {
        String DEFAULT_UUID = "BEA821D3-14A5-4F0B-85E6-43767222906E";
        return findIdByUuid(db, DEFAULT_UUID, 1);
    }

    // Looks up the group by its UUID and inserts it when it does not exist yet.
    public final Long findIdByUuid(SQLiteDatabase db, String uuid, int isDefault) {
        TypedDispatcher columns = new TypedDispatcher(new String[]{"cag_uuid", "cag_is_default"});
        CheckBoxList values = (CheckBoxList) columns.payload;
        String newline = DatabaseTable.NEWLINE;
        // The lookup SQL embeds this condition as text and selects only PK_cag.
        ConditionBuilder where = new WhereClause(0);
        where.addStringEquals("cag_uuid", uuid);
        // The id that runStatement reads from the SELECT is passed as the existing row, and uuid
        // and the flag are bound for the write.
        return insertOrUpdate(db, runStatement(db.compileStatement("   SELECT PK_cag" + newline + "     FROM cht_groups" + newline + where), 1),
                null, columns, DatabaseTable.bindArg(values, "cag_uuid", uuid), DatabaseTable.bindArg(values, "cag_is_default", isDefault));
    }

    @Override
    public final String getPrefix() {
        return "cag";
    }

    @Override
    public final String getTableName2() {
        return "PK_cag";
    }

    @Override
    public final String getViewName() {
        // findIdOrDefault reads this view instead of the table.
        return "view_default_cht_group";
    }

    public ChartGroupTable(Context context) {
        super(context);
    }
}
