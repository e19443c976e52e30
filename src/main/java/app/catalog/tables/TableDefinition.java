package app.catalog.tables;

import android.database.sqlite.SQLiteDatabase;

import app.sqlite.BindArg;
import app.sqlite.DatabaseTable;
import appbar.TypedDispatcher;

/**
 * Names a table's key and picture placement columns: rotation, cut corners and flip.
 * createColumnList and createBindArgs give these columns with their reset values, and copyRows
 * writes them for one row.
 */
public interface TableDefinition {
    String getCutX0Column();
    TypedDispatcher createColumnList();
    String getCutY0Column();
    BindArg[] createBindArgs(TypedDispatcher columnList);
    String getFlipColumn();
    String getTableName2();
    String getCutX1Column();
    String getCutY1Column();
    String getRotationAngleColumn();
    void copyRows(long id, SQLiteDatabase database, DatabaseTable table);
}
