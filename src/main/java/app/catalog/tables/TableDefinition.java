package app.catalog.tables;

import android.database.sqlite.SQLiteDatabase;

import app.sqlite.BindArg;
import app.sqlite.DatabaseTable;
import appbar.TypedDispatcher;

/**
 * Describes a table's names, projection, selection and filters, plus a hook for inserting its
 * default rows.
 */
public interface TableDefinition {
    String getAlias();
    TypedDispatcher getProjection();
    String getSelection();
    BindArg[] buildFilters(TypedDispatcher projection);
    String getTableName();
    String getTableName2();
    String getJoinSuffix();
    String getName();
    String getViewName();
    void insertDefaults(long timeStamp, SQLiteDatabase db, DatabaseTable manager);
}
